package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of findAllLogout: the customer's account (mobile).
 */
public class FindAllLogout_Paramet {
    private String mobile;

    public FindAllLogout_Paramet(String mobile) {
        this.mobile = mobile;
    }
}
