package com.zalrobex.servicestation.mvp.signature;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of uploadImgUrl: data.url is the stored signature image path, sent on with changeStep.
 */
public class SignatureModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
