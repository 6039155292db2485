/*
 * Request body whose single workorderId field Gson serializes under that same key.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class WorkorderAddSendMessage_Paramet {

    private String workorderId;

    public WorkorderAddSendMessage_Paramet(String workorderId) {
        this.workorderId = workorderId;
    }
}
