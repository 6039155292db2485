package com.zalrobex.servicestation.event;

/**
 * Forced logout: the main screen clears the login and opens the login screen.
 */
public class LogoutEvent {
}
