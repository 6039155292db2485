/*
 * Wraps a single orderId, kept as a string and fixed at construction.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of orderMsg.
 */
public class OrderMsg_Paramet {
    private String orderId;

    public OrderMsg_Paramet(String orderId) {
        this.orderId = orderId;
    }
}
