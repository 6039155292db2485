/*
 * Holds the parsed findAllLogout response used by the cancellation screen: data wraps a list of
 * ServiceBean, one per service, and each bean has ids, times, names and a remark. ServiceBean also
 * carries two flags, one for expiry and one for being checked, and their setters let callers
 * change them after the bean is built. CancellationPresenter.selectedServices passes lists of
 * these beans to the view.
 */
package com.zalrobex.servicestation.mvp.cancellation;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.util.List;

public class FindAllLogoutModel extends BaseModel{

    /**
     * data stays null until setData runs, so getData can return null and callers should check it
     * before reading the service list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * getService returns the stored list itself, not a copy, so changes made through it show
         * in this bean.
         */
        private List<ServiceBean> service;

        public List<ServiceBean> getService() {
            return service;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }

        /**
         * Any field that is never set keeps its Java default: false for the flags, 0 for the ints
         * and longs, and null for the strings.
         */
        public static class ServiceBean {

            /**
             * 是否过期
             */
            private boolean isExpire;

            /**
             * 是否被选中
             */
            private boolean isChecked;

            /**
             * establish, expiretime and openingtime are longs, so they can hold values past the
             * int range used by the id fields below.
             */
            private long establish;
            private long expiretime;
            private int group_id;
            private int id;
            private long openingtime;
            private int package_id;
            private String remark;

            private int universal_id;
            private String homeName;
            private String serviceName;

            /**
             * Each flag has an is-prefixed getter and a setter on the bare word (setExpire,
             * setChecked), so under JavaBeans naming their properties are expire and checked.
             */
            public boolean isExpire() {
                return isExpire;
            }

            public void setExpire(boolean expire) {
                isExpire = expire;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public long getExpiretime() {
                return expiretime;
            }

            public void setExpiretime(long expiretime) {
                this.expiretime = expiretime;
            }

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getOpeningtime() {
                return openingtime;
            }

            public void setOpeningtime(long openingtime) {
                this.openingtime = openingtime;
            }

            public int getPackage_id() {
                return package_id;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getUniversal_id() {
                return universal_id;
            }

            public void setUniversal_id(int universal_id) {
                this.universal_id = universal_id;
            }

            public String getHomeName() {
                return homeName;
            }

            public void setHomeName(String homeName) {
                this.homeName = homeName;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }
        }
    }
}
