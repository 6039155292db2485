package com.zalrobex.servicestation.mvp.openaccount;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.util.List;

/**
 * Reply of getCommunity: the communities an account can be opened in.
 */
public class CommunityModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
