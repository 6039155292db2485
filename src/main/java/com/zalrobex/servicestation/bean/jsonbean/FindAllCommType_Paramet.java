package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Request-only body of taskMsg and findAllCommByType: the engineer, the order type and the page.
 */
public class FindAllCommType_Paramet {
    private String eid;
    private String type;
    private int page;

    public FindAllCommType_Paramet(String eid, String type, int page) {
        this.eid = eid;
        this.type = type;
        this.page = page;
    }
}
