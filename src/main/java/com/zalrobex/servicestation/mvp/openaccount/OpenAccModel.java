package com.zalrobex.servicestation.mvp.openaccount;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of createClient; only type and msg are read.
 */
public class OpenAccModel extends BaseModel {
}
