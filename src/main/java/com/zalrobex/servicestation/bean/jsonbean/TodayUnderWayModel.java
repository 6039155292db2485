/*
 * Response model that Gson fills for the task-list endpoints; ApiService returns it from taskMsg,
 * findAlltask and search. The outer object inherits the status fields of BaseModel, which
 * ResultSubscriber reads through getType and getMsg before handing the model to onSuccess, and it
 * keeps the payload in data. DataBean groups four counters in OrderNumBean, a list of OrderBean
 * rows and a list of OtherEngineersBean rows. Gson maps JSON keys to field names by reflection, so
 * the snake_case field names are the wire format and the getters and setters play no part in
 * parsing.
 */
package com.zalrobex.servicestation.bean.jsonbean;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TodayUnderWayModel extends BaseModel {

    /**
     * Left null when the response has no data key, so callers must check it before reading the
     * counters or lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, it can be created by Gson on its own, with no enclosing model instance; any
     * key missing from the JSON leaves the matching field null or zero.
     */
    public static class DataBean {
        private OrderNumBean orderNum;

        /**
         * Null rather than an empty list when the order key is missing or is JSON null, so iterate
         * only after a null check.
         */
        private List<OrderBean> order;
        /**
         * Filled from the otherEngineers key; it is null, not empty, when that key is absent.
         */
        private List<OtherEngineersBean> otherEngineers;

        public OrderNumBean getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(OrderNumBean orderNum) {
            this.orderNum = orderNum;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public void setOrder(List<OrderBean> order) {
            this.order = order;
        }

        public List<OtherEngineersBean> getOtherEngineers() {
            return otherEngineers;
        }

        public void setOtherEngineers(List<OtherEngineersBean> otherEngineers) {
            this.otherEngineers = otherEngineers;
        }

        /**
         * Serializable, so an order row can be written with Java serialization; that works because
         * every field is a primitive or a String, and any new field must also be serializable or
         * writing the object throws NotSerializableException.
         */
        public static class OrderBean implements Serializable {
            private int ordernum;
            private int t_workorderattribute_id;
            private int pt_id;
            private String t_workorderattribute_name;
            private String wrname;
            /**
             * Parsed as a double, so a JSON number such as 4.5 keeps its fraction; a missing key
             * gives 0.0.
             */
            private double star;
            private String wrtel;
            private String se_name;
            private String consignee;
            /**
             * Kept as the raw integer the server sends; this class attaches no meaning to its
             * values and does no range check.
             */
            private int state;
            private int id;
            private String pt_name;
            private String address;
            /**
             * The only camelCase key in this class; Gson matches field names exactly, so the JSON
             * key must be communityAddress, not community_address.
             */
            private String communityAddress;
            private String er_tel;
            private String er_name;
            private String resolution;
            /**
             * A long, so JSON integers above the int range (over 2147483647) parse without
             * overflow; a missing key gives 0.
             */
            private long establish;
            private int er_id;
            private String content;
            private int cr_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSe_name() {
                return se_name;
            }

            public void setSe_name(String se_name) {
                this.se_name = se_name;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getResolution() {
                return resolution;
            }

            public void setResolution(String resolution) {
                this.resolution = resolution;
            }

            public int getEr_id() {
                return er_id;
            }

            public void setEr_id(int er_id) {
                this.er_id = er_id;
            }

            public String getEr_tel() {
                return er_tel;
            }

            public void setEr_tel(String er_tel) {
                this.er_tel = er_tel;
            }

            public int getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(int ordernum) {
                this.ordernum = ordernum;
            }

            public int getPt_id() {
                return pt_id;
            }

            public void setPt_id(int pt_id) {
                this.pt_id = pt_id;
            }

            public double getStar() {
                return star;
            }

            public void setStar(double star) {
                this.star = star;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getT_workorderattribute_id() {
                return t_workorderattribute_id;
            }

            public void setT_workorderattribute_id(int t_workorderattribute_id) {
                this.t_workorderattribute_id = t_workorderattribute_id;
            }

            public String getT_workorderattribute_name() {
                return t_workorderattribute_name;
            }

            public void setT_workorderattribute_name(String t_workorderattribute_name) {
                this.t_workorderattribute_name = t_workorderattribute_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPt_name() {
                return pt_name;
            }

            public void setPt_name(String pt_name) {
                this.pt_name = pt_name;
            }

            public String getWrname() {
                return wrname;
            }

            public void setWrname(String wrname) {
                this.wrname = wrname;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getWrtel() {
                return wrtel;
            }

            public void setWrtel(String wrtel) {
                this.wrtel = wrtel;
            }

            public String getEr_name() {
                return er_name;
            }

            public void setEr_name(String er_name) {
                this.er_name = er_name;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getCr_id() {
                return cr_id;
            }

            public void setCr_id(int cr_id) {
                this.cr_id = cr_id;
            }

            public String getCommunityAddress() {
                return communityAddress;
            }

            public void setCommunityAddress(String communityAddress) {
                this.communityAddress = communityAddress;
            }
        }

        /**
         * Rows of the otherEngineers list; sdName and skilledId are camelCase while er_id and
         * er_name are snake_case, each matching its JSON key exactly.
         */
        public static class OtherEngineersBean {

            private int er_id;
            private String sdName;
            private String er_name;
            private int skilledId;

            public int getSkilledId() {
                return skilledId;
            }

            public void setSkilledId(int skilledId) {
                this.skilledId = skilledId;
            }

            public String getSdName() {
                return sdName;
            }

            public void setSdName(String sdName) {
                this.sdName = sdName;
            }

            public int getEr_id() {
                return er_id;
            }

            public void setEr_id(int er_id) {
                this.er_id = er_id;
            }

            public String getEr_name() {
                return er_name;
            }

            public void setEr_name(String er_name) {
                this.er_name = er_name;
            }
        }

        /**
         * Four independent counters from the orderNum key; nothing here checks that they add up or
         * are non-negative, and each reads 0 if its key is missing.
         */
        public static class OrderNumBean {

            private int underWay;
            private int repair;
            private int alarm;
            private int finished;

            public int getUnderWay() {
                return underWay;
            }

            public void setUnderWay(int underWay) {
                this.underWay = underWay;
            }

            public int getRepair() {
                return repair;
            }

            public void setRepair(int repair) {
                this.repair = repair;
            }

            public int getAlarm() {
                return alarm;
            }

            public void setAlarm(int alarm) {
                this.alarm = alarm;
            }

            public int getFinished() {
                return finished;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }
        }
    }
}
