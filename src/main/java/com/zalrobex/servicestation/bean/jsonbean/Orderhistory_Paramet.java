/*
 * Holds an address string, a page int and an oid int, all given together to the constructor.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class Orderhistory_Paramet {
    private String address;
    private int page;
    /**
     * oid is assigned only by the constructor; no getter or setter exposes it.
     */
    private int oid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Orderhistory_Paramet(String address, int page, int oid) {
        this.address = address;
        this.page = page;
        this.oid = oid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
