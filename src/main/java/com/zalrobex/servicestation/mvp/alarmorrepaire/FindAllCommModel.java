/*
 * Models a page of orders as nested beans: the reply's data wraps a list of orders, and each order
 * carries its own list of engineers. Every type has only getters, so nothing here changes the
 * values once they are set. An order is Serializable, and so is OtherEngineersBean. Java
 * serialization needs that when it writes an order together with its engineer list.
 */
package com.zalrobex.servicestation.mvp.alarmorrepaire;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of findAllComm and findAllCommByType: a page of orders, each with the engineers it can
 * be handed to.
 */
public class FindAllCommModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderBean> order;

        /**
         * Returns the stored list itself, not a copy, so a caller that changes the list also
         * changes this bean.
         */
        public List<OrderBean> getOrder() {
            return order;
        }

        /**
         * Serializable so one order can go to the details screen in a Bundle.
         */
        public static class OrderBean implements Serializable {
            private int oid;
            /**
             * 1 alarm, anything else repair.
             */
            private int order_type;
            /**
             * matter, community, address and solution are plain text. appraise_score is also text
             * rather than a number, so any arithmetic on it needs parsing first.
             */
            private String matter;
            private String community;
            private String address;
            private String solution;
            private String appraise_score;
            private long order_time;
            private List<OtherEngineersBean> other_engineers;

            public int getOid() {
                return oid;
            }

            public int getOrder_type() {
                return order_type;
            }

            public String getMatter() {
                return matter;
            }

            public String getCommunity() {
                return community;
            }

            public String getAddress() {
                return address;
            }

            public String getSolution() {
                return solution;
            }

            public String getAppraise_score() {
                return appraise_score;
            }

            public long getOrder_time() {
                return order_time;
            }

            public List<OtherEngineersBean> getOther_engineers() {
                return other_engineers;
            }

            public static class OtherEngineersBean implements Serializable {
                private int eid;
                private String name;

                public int getEid() {
                    return eid;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
