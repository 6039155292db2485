package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of getMsg: the phone the SMS code goes to.
 */
public class MsgCode_Paramet {
    private String mobile;

    public MsgCode_Paramet(String mobile) {
        this.mobile = mobile;
    }
}
