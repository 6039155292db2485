package com.zalrobex.servicestation.bean.netbean;

/**
 * Reply of the head icon upload. data.png is the stored image path, relative to pictureUrl.
 */
public class CallbackImageBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String png;

        public String getPng() {
            return png;
        }
    }
}
