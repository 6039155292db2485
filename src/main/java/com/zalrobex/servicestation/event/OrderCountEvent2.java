package com.zalrobex.servicestation.event;

/**
 * Order counts for the week / month / history task screen (countType 1 carries the three
 * counts).
 */
public class OrderCountEvent2 {

    public boolean needSwitch;
    public int switchType;

    public int countType;
    public int ongoingOrderNumber;
    public int repairOrderNumber;
    public int alarmOrderNumber;

    public OrderCountEvent2(int countType, int ongoingOrderNumber, int repairOrderNumber, int alarmOrderNumber) {
        this.countType = countType;
        this.ongoingOrderNumber = ongoingOrderNumber;
        this.repairOrderNumber = repairOrderNumber;
        this.alarmOrderNumber = alarmOrderNumber;
    }
}
