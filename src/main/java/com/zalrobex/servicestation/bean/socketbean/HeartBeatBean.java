/*
 * Filled through four setters and never read back here; any setter left uncalled leaves its field
 * null.
 */
package com.zalrobex.servicestation.bean.socketbean;

/**
 * Socket heartbeat message, written by Gson from its fields.
 */
public class HeartBeatBean {

    private String type;
    private String time;
    private String from;
    private String heartBeat;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * time is a String, so its format is whatever the caller writes.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHeartBeat(String heartBeat) {
        this.heartBeat = heartBeat;
    }
}
