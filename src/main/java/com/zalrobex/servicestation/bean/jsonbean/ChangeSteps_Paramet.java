/*
 * Carries engineer eid's state and subState change for order orderId, with a content note; all
 * five values are fixed at construction and have no accessors.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of changeStep without photos.
 */
public class ChangeSteps_Paramet {
    private int eid;
    private int orderId;
    private int state;
    private int subState;
    private String content;

    public ChangeSteps_Paramet(int eid, int orderId, int state, int subState, String content) {
        this.eid = eid;
        this.orderId = orderId;
        this.state = state;
        this.subState = subState;
        this.content = content;
    }
}
