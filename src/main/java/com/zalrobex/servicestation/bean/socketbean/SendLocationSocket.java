/*
 * Assembles a location message in three levels. The envelope holds type, version, from, to and
 * time. Its LocationBean has content as its only field. The ContentBean holds four ints and eight
 * strings covering the order, its step, the people involved and the position. Every class has only
 * setters, so values flow in and are never read back here. Unless setLocation and setContent are
 * both called, location or location.content stays null.
 */
package com.zalrobex.servicestation.bean.socketbean;

/**
 * Socket message carrying the engineer's position for one order, nested as location.content.
 */
public class SendLocationSocket {

    private String type;
    private String version;
    private String from;
    private String to;
    private String time;
    private LocationBean location;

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

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public static class LocationBean {
        private ContentBean content;

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {
            private int eid;
            /**
             * finished and step are plain ints, so an unset one reads 0 rather than null.
             */
            private int finished;
            private int oid;
            private int step;
            /**
             * log and lat are strings, so the caller chooses the number format and must convert
             * any numeric value first.
             */
            private String log;
            private String lat;
            private String mobile;
            private String name;
            /**
             * order_type is a string here, while SendAccOrderSocket's orderType is an int.
             */
            private String order_type;
            private String uname;
            private String userMobile;
            private String toname;

            public void setEid(int eid) {
                this.eid = eid;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public void setOid(int oid) {
                this.oid = oid;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public void setLog(String log) {
                this.log = log;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public void setToname(String toname) {
                this.toname = toname;
            }
        }
    }
}
