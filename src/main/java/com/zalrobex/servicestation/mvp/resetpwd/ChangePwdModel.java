package com.zalrobex.servicestation.mvp.resetpwd;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of changePwd; only type and msg are read.
 */
public class ChangePwdModel extends BaseModel {
}
