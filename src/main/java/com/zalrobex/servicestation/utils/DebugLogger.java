/*
 * Sends messages to the Logger library's debug output only while enabled is true; enabled starts
 * false.
 */
package com.zalrobex.servicestation.utils;

/**
 * 调试日志工具。
 */
public class DebugLogger {

    private static boolean enabled;

    public static void log(String message) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(message);
        }
    }
}
