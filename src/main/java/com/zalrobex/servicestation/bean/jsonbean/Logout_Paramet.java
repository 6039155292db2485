/*
 * Wraps a single int, homeid, which reads back as whatever the constructor or the setter last
 * stored.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class Logout_Paramet {
    private int homeid;

    public Logout_Paramet(int homeid) {
        this.homeid = homeid;
    }

    public int getHomeid() {
        return homeid;
    }

    public void setHomeid(int homeid) {
        this.homeid = homeid;
    }
}
