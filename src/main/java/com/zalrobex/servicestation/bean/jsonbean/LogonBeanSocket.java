package com.zalrobex.servicestation.bean.jsonbean;

/**
 * Socket logon and logout message. Gson writes the fields by name, so they match the message
 * keys.
 */
public class LogonBeanSocket {

    private String type;
    private String time;
    private String from;
    private String token;
    private InfoBean info;

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String message;

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
