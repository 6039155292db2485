/*
 * Parses a JSON string into an instance of the given class with Gson, and returns null when
 * parsing throws.
 */
package com.zalrobex.servicestation.utils;

import com.google.gson.Gson;

public class JsonUtils {

    /**
     * json转为bean
     */
    public static <T> T  fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return t;
    }
}
