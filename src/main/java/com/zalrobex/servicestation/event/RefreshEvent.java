package com.zalrobex.servicestation.event;

/**
 * Asks the profile page to reload.
 */
public class RefreshEvent {

    public boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
