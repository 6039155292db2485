/*
 * Holds the data object of the login reply as a read-only bean, with a getter for each field. On
 * success, LoginPresenter saves token, sid and role to preferences and passes the whole model on
 * to the view.
 */
package com.zalrobex.servicestation.mvp.login;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of login: the engineer's id, mobile, password, head image path, session token, station id
 * and role.
 */
public class LoginModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int eid;
        private String mobile;
        private String pwd;
        private String img;
        private String token;
        /**
         * sid and role are ints. The presenter stores them as text by appending an empty string,
         * so sid 7 becomes "7".
         */
        private int sid;
        private int role;

        public int getEid() {
            return eid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPwd() {
            return pwd;
        }

        public String getImg() {
            return img;
        }

        public String getToken() {
            return token;
        }

        public int getSid() {
            return sid;
        }

        public int getRole() {
            return role;
        }
    }
}
