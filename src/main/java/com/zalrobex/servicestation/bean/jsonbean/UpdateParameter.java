/*
 * Request body for updateVersion; Gson writes its three private fields as appId, systemId and
 * code.
 */
package com.zalrobex.servicestation.bean.jsonbean;

public class UpdateParameter {

    private int appId;
    private int systemId;
    private String code;

    public UpdateParameter(int appId, int systemId, String code) {
        this.appId = appId;
        this.systemId = systemId;
        this.code = code;
    }
}
