/*
 * Holds two strings, eid and orderId, given to the constructor and replaceable through the
 * setters.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class TakeOrder_Paramet {
    /**
     * Placed above the fields, which Java permits; this ordering has no effect.
     */
    public TakeOrder_Paramet(String eid, String orderId) {
        this.eid = eid;
        this.orderId = orderId;
    }

    private String eid;
    private String orderId;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
