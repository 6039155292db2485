package com.zalrobex.servicestation.event;

/**
 * Asks the task lists to reload their first page.
 */
public class RefreshEvent2 {

    public boolean refresh;

    public RefreshEvent2(boolean refresh) {
        this.refresh = refresh;
    }
}
