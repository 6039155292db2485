package com.zalrobex.servicestation.mvp.accorder;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of updateIosAndAndroidVersion. A non-empty desc means a newer version exists; url is
 * its APK path, relative to pictureUrl.
 */
public class UpdateModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String desc;
        private String url;

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
