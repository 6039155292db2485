package com.zalrobex.servicestation.mvp.accorder;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Content of the update text file: the latest versionCode, its APK path (relative to
 * pictureUrl) and the change description.
 */
public class UpdateVersionModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String url;
        private String desc;

        public int getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
