/*
 * Gathers the nine values of a new customer account, from the opening engineer eid to code, fixed
 * in the constructor with no accessors.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of createClient, opened by engineer eid.
 */
public class OpenAcc_Paramet {
    private String eid;
    private String mobile;
    private String realName;
    private int sex;
    private String idNum;
    private String address;
    private String communityId;
    private int vip;
    private String code;

    /**
     * Seven of the parameters are strings, and the argument order matches the field order, so two
     * swapped string arguments still compile.
     */
    public OpenAcc_Paramet(String eid, String mobile, String realName, int sex, String idNum, String address, String communityId, int vip, String code) {
        this.eid = eid;
        this.mobile = mobile;
        this.realName = realName;
        this.sex = sex;
        this.idNum = idNum;
        this.address = address;
        this.communityId = communityId;
        this.vip = vip;
        this.code = code;
    }
}
