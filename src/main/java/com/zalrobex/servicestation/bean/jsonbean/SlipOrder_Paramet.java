package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of slipOrder: engineer eid hands order oid, with a remark, to engineer teid.
 */
public class SlipOrder_Paramet {
    private int eid;
    private int oid;
    private String remark;
    private int teid;

    public SlipOrder_Paramet(int eid, int oid, String remark, int teid) {
        this.eid = eid;
        this.oid = oid;
        this.remark = remark;
        this.teid = teid;
    }
}
