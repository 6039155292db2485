/*
 * Holds three strings, eid, order_time and role, set together by the constructor and each readable
 * and replaceable through its own getter and setter; no value is checked, so nulls and empty text
 * pass through.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class AccOrder_Paramet {
    private String eid;
    private String order_time;
    private String role;

    public AccOrder_Paramet(String eid, String order_time, String role) {
        this.eid = eid;
        this.order_time = order_time;
        this.role = role;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
