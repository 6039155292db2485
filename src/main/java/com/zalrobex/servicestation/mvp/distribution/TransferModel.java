package com.zalrobex.servicestation.mvp.distribution;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of slipOrder; only type and msg are read.
 */
public class TransferModel extends BaseModel {
}
