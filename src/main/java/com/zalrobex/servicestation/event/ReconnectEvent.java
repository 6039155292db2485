package com.zalrobex.servicestation.event;

/**
 * Asks the push service to reconnect the socket.
 */
public class ReconnectEvent {
}
