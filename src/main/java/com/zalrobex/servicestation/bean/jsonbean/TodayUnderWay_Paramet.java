package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request body of findAlltask. type: 1 today, 2 week, 3 month, 4 history; status: 3 in progress,
 * 1 repair, 2 alarm, 4 finished.
 */
public class TodayUnderWay_Paramet {
    private String eid;
    private int page;
    private int type;
    private int status;

    public TodayUnderWay_Paramet(String eid, int page) {
        this.eid = eid;
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
