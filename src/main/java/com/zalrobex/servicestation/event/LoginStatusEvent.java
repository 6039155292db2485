package com.zalrobex.servicestation.event;

/**
 * Request to the main screen: show the order count badge, restart location, open the task tab
 * of a type, or (socketState "1") connect the socket and log on.
 */
public class LoginStatusEvent {

    public String socketState;

    public boolean hasOrderCount;
    public String orderCount;

    public boolean isLocation;
    public boolean restartLocation;

    public boolean isTask;
    public int taskType;

    public LoginStatusEvent(String socketState) {
        this.socketState = socketState;
    }

    public LoginStatusEvent(boolean hasOrderCount, String orderCount) {
        this.hasOrderCount = hasOrderCount;
        this.orderCount = orderCount;
    }

    public LoginStatusEvent(boolean isTask, int taskType) {
        this.isTask = isTask;
        this.taskType = taskType;
    }

    public LoginStatusEvent(boolean isTask) {
        this.isTask = isTask;
    }
}
