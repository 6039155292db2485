package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of location: the engineer and the position of the last fix.
 */
public class SaveLocation_Paramet {
    private int eid;
    private double latitude;
    private double longitude;

    public SaveLocation_Paramet(int eid, double latitude, double longitude) {
        this.eid = eid;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
