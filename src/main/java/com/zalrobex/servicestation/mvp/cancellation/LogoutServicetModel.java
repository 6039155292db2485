package com.zalrobex.servicestation.mvp.cancellation;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of Logout; only type and msg are read.
 */
public class LogoutServicetModel extends BaseModel {
}
