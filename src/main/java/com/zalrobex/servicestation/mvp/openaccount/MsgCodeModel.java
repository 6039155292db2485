package com.zalrobex.servicestation.mvp.openaccount;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of getMsg (SMS code sent); only type and msg are read.
 */
public class MsgCodeModel extends BaseModel {
}
