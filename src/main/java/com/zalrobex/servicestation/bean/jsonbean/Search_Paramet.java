/*
 * Holds keyWord, page and eid, all set by the constructor and each changeable afterwards.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class Search_Paramet {
    private String keyWord;
    private int page;
    private String eid;

    public Search_Paramet(String keyWord, int page, String eid) {
        this.keyWord = keyWord;
        this.page = page;
        this.eid = eid;
    }

    /**
     * The Key accessors read and write the keyWord field; no method is named after keyWord itself.
     */
    public String getKey() {
        return keyWord;
    }

    public void setKey(String key) {
        this.keyWord = key;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
