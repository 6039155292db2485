/*
 * Holds three strings, engineer eid, sid and type, fixed at construction with no accessors.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of getScore.
 */
public class GetScore_Paramet {
    private String eid;
    private String sid;
    private String type;

    public GetScore_Paramet(String eid, String sid, String type) {
        this.eid = eid;
        this.sid = sid;
        this.type = type;
    }
}
