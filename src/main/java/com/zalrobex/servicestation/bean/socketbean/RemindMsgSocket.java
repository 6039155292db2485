package com.zalrobex.servicestation.bean.socketbean;

/**
 * Decrypted push from the socket. type is cInfo, repaire or logout; cInfo is filled only for
 * cInfo pushes (an order transferred to the engineer t_engineer_id).
 */
public class RemindMsgSocket {

    private String type;
    private CInfoBean cInfo;

    public String getType() {
        return type;
    }

    public CInfoBean getCInfo() {
        return cInfo;
    }

    public static class CInfoBean {
        private String t_engineer_id;
        private String oid;

        public String getT_engineer_id() {
            return t_engineer_id;
        }

        public String getOid() {
            return oid;
        }
    }
}
