package com.zalrobex.servicestation.mvp.savelocation;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of location; only type and msg are read.
 */
public class SaveLocationModel extends BaseModel {
}
