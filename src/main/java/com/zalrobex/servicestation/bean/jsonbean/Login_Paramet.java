/*
 * Carries the mobile, password and deviceId of one login; all three are fixed at construction and
 * stored as given.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of login.
 */
public class Login_Paramet {
    private String mobile;
    private String pwd;
    private String deviceId;

    public Login_Paramet(String mobile, String pwd, String deviceId) {
        this.mobile = mobile;
        this.pwd = pwd;
        this.deviceId = deviceId;
    }
}
