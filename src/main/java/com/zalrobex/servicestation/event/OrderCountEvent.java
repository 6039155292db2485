package com.zalrobex.servicestation.event;

/**
 * For the task tab: either switch to a page (switchPage, pageType) or update the badges
 * (updateType 1 with the three counts).
 */
public class OrderCountEvent {

    public boolean switchPage;
    public int pageType;

    public int updateType;
    public int inHandCount;
    public int repairCount;
    public int alarmCount;

    public OrderCountEvent(boolean switchPage, int pageType) {
        this.switchPage = switchPage;
        this.pageType = pageType;
    }

    public OrderCountEvent(int updateType, int inHandCount, int repairCount, int alarmCount) {
        this.updateType = updateType;
        this.inHandCount = inHandCount;
        this.repairCount = repairCount;
        this.alarmCount = alarmCount;
    }
}
