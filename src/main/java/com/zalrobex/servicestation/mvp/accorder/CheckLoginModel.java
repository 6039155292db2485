package com.zalrobex.servicestation.mvp.accorder;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of updateSso. data.logged is 1 when the account has been logged in elsewhere.
 */
public class CheckLoginModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int logged;

        public int getLogged() {
            return logged;
        }
    }
}
