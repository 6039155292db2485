/*
 * Holds powerId, deviceId and eid, which are fixed at construction because the class has no
 * getters or setters.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class CheckLoginParameter {
    private int powerId;
    private String deviceId;
    private String eid;

    /**
     * This form leaves eid null, the field default.
     */
    public CheckLoginParameter(int powerId, String deviceId) {
        this.powerId = powerId;
        this.deviceId = deviceId;
    }

    public CheckLoginParameter(int powerId, String deviceId, String eid) {
        this.powerId = powerId;
        this.deviceId = deviceId;
        this.eid = eid;
    }


}
