package com.zalrobex.servicestation.mvp.cancellation;

import java.util.List;

/**
 * Body of Logout: one entry per service to cancel, each by its homeid.
 */
public class LogoutInputValue {

    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int homeid;

        public void setHomeid(int homeid) {
            this.homeid = homeid;
        }
    }
}
