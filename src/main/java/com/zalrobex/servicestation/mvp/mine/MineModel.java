/*
 * A read-only bean for the profile reply. Its data object carries name, phone, head image path,
 * join time and state, each reachable only through a getter.
 */
package com.zalrobex.servicestation.mvp.mine;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of myInfo: the engineer's profile. establish is the join time in milliseconds, as text.
 */
public class MineModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String tel;
        private String img;
        /**
         * Because establish is text, it has to be parsed to a long before it can be used as a
         * time.
         */
        private String establish;
        private int state;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getImg() {
            return img;
        }

        public String getEstablish() {
            return establish;
        }

        public int getState() {
            return state;
        }
    }
}
