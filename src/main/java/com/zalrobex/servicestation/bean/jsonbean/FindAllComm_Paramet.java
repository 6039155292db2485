/*
 * Bundles the filters and page of one work-list query: six ints and two strings, set only in the
 * constructor and never changed, so each query needs a new instance.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of findAllComm (the week / month work list).
 */
public class FindAllComm_Paramet {
    private int eid;
    private int sid;
    private int orderType;
    private int page;
    private int companyType;
    private int state;
    /**
     * keyWord and timeType are stored as given, null included.
     */
    private String keyWord;
    private String timeType;

    public FindAllComm_Paramet(int eid, int sid, int orderType, int page, int companyType, int state, String keyWord, String timeType) {
        this.eid = eid;
        this.sid = sid;
        this.orderType = orderType;
        this.page = page;
        this.companyType = companyType;
        this.state = state;
        this.keyWord = keyWord;
        this.timeType = timeType;
    }
}
