package com.zalrobex.servicestation.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null, "" and text of blanks only count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
