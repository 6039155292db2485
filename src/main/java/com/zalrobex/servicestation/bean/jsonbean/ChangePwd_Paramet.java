package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of changePwd: the phone, its SMS code and the new password.
 */
public class ChangePwd_Paramet {
    private String mobile;
    private String code;
    private String pwd;

    public ChangePwd_Paramet(String mobile, String code, String pwd) {
        this.mobile = mobile;
        this.code = code;
        this.pwd = pwd;
    }
}
