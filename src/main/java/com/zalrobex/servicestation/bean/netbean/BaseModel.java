package com.zalrobex.servicestation.bean.netbean;

/**
 * Envelope every server reply shares: type is the status code (200 success, 300 expired login)
 * and msg the server's message. Models add their own data field.
 */
public class BaseModel {

    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
