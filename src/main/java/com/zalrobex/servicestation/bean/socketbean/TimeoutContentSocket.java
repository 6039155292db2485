/*
 * Mutable holder for seven values, each read and written through a plain getter and setter with no
 * checks. Unset int fields read as 0 and String fields as null.
 */
package com.zalrobex.servicestation.bean.socketbean;

public class TimeoutContentSocket {

    private int order_type;
    private String oid;
    private String finished;
    private String who;
    private String step;
    /**
     * timeout_step is an int while step, finished and timeout_time are Strings, so those three are
     * kept exactly as given, with no parsing into numbers or times.
     */
    private int timeout_step;
    private String timeout_time;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public int getTimeout_step() {
        return timeout_step;
    }

    public void setTimeout_step(int timeout_step) {
        this.timeout_step = timeout_step;
    }

    public String getTimeout_time() {
        return timeout_time;
    }

    public void setTimeout_time(String timeout_time) {
        this.timeout_time = timeout_time;
    }
}
