package com.zalrobex.servicestation.event;

/**
 * Posted after an order changes hands or steps. code 1000 with orderId asks the home page to
 * load that order (sendWorkTime and accState are handed on to it); success alone reloads home.
 */
public class TransferSuccessEvent {

    public int code;
    public int orderId;
    public boolean success;
    public boolean sendWorkTime;
    public String accState;

    public TransferSuccessEvent(boolean success) {
        this.success = success;
    }

    public TransferSuccessEvent(int code, int orderId, boolean success, boolean sendWorkTime, String accState) {
        this.code = code;
        this.orderId = orderId;
        this.success = success;
        this.sendWorkTime = sendWorkTime;
        this.accState = accState;
    }
}
