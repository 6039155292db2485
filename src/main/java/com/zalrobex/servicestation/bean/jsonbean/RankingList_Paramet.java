/*
 * Wraps the engineer eid as a string, fixed at construction.
 */
package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of rankingList.
 */
public class RankingList_Paramet {
    private String eid;

    public RankingList_Paramet(String eid) {
        this.eid = eid;
    }
}
