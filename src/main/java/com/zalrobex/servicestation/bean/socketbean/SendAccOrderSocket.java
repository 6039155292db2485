/*
 * Built by setters: first the envelope fields type, version, from, to and time, then one OrderBean
 * with the order's name, orderName, orderType, oid and time. No getters exist, so values only flow
 * in. Unset strings stay null and unset ints stay 0.
 */
package com.zalrobex.servicestation.bean.socketbean;

/**
 * Socket message telling a screen that an engineer has accepted an order.
 */
public class SendAccOrderSocket {

    private String type;
    private String version;
    private String from;
    private String to;
    private String time;
    private OrderBean order;

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The OrderBean is kept by reference, so changing it after setOrder changes this message too.
     */
    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean {
        private String name;
        private String orderName;
        private int orderType;
        private int oid;
        private String time;

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        /**
         * This is the order's own time, separate from the envelope's time.
         */
        public void setTime(String time) {
            this.time = time;
        }
    }
}
