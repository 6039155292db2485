/*
 * Models one nested record as a tree of plain classes: OrderMsgModel holds a DataBean, and
 * DataBean holds scalar fields, single nested beans and three lists of beans, with two more lists
 * nested in each comment entry. No method computes anything; each getter returns the stored value
 * or reference and each setter replaces it. Unset int and long fields read as 0 and unset object
 * and list fields read as null, so a caller walking down the tree must null-check every level.
 */
package com.zalrobex.servicestation.bean.jsonbean;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.util.List;

/**
 * Adds one data field beyond what BaseModel carries; getData returns null until setData runs or
 * the field is filled some other way.
 */
public class OrderMsgModel extends BaseModel {


    private DataBean data;

    /**
     * Hands back the stored DataBean itself, so edits made through it change this model.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing OrderMsgModel; every nested bean type
     * below is declared inside it and is named from outside as OrderMsgModel.DataBean.X.
     */
    public static class DataBean {

        /**
         * As with every int field here, 0 is both the default and a storable value, so an unset id
         * cannot be told apart from an explicit 0.
         */
        private int id;
        private String name;
        private String content;
        private String tel;
        /**
         * Stored apart from CommunityAddress and from the address fields of the nested beans; none
         * is copied into another.
         */
        private String address;
        private String appointment;
        /**
         * No range check or mapping happens here; any int that is set is returned unchanged, and
         * TworkOderTimesBean, TcustomerBean and TengineerBean each keep their own state.
         */
        private int state;
        /**
         * These fields share names with fields of TmaintenanceReportBean but are separate storage:
         * setting one here leaves the report untouched, and nothing keeps the two in step.
         */
        private int t_singletype_id;
        private int t_faultreason_id;
        private int replaces;
        /**
         * These ids are plain ints; nothing here checks them against the id of any nested bean,
         * for example t_engineer_id against tengineer.
         */
        private int t_personclient_id;
        private int t_customer_id;
        private int t_engineer_id;
        /**
         * Kept as a long, like the establish field of every nested bean that has one, so values
         * past the int range survive intact.
         */
        private long establish;
        /**
         * Separate from the star held on each comment entry; neither value is derived from the
         * other.
         */
        private int star;
        /**
         * Each single nested bean from here down is null until set, so a call such as
         * getTengineer().getName() throws NullPointerException on a record without one.
         */
        private TengineerBean tengineer;
        private TworkContactsBean tworkContacts;
        private TworkorderUserReviewsBean tworkorderUserReviews;
        private TmaintenanceReportBean tmaintenanceReport;
        private TcustomerBean tcustomer;
        private LocationBean location;//定位信息
        private String CommunityAddress;//小区地址
        private int substepId;//电子文档ID
        private int t_workorderattribute_id;//工单重要属性
        /**
         * The lists are held by reference: setters keep the caller's list and getters return it
         * uncopied, so a change made through either side shows in this bean.
         */
        private List<TworkOderTimesBean> tworkOderTimes;//预约时间集合
        private List<TworkOrderCommentsBean> tworkOrderComments;//回复记录集合
        private List<OtherEngineersBean> otherEngineers;//工程师列表
        private ElectronBean electron;//电子围栏

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTel() {
            return tel;
        }

        /**
         * Stores the string as given, with no trimming or format check.
         */
        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getT_singletype_id() {
            return t_singletype_id;
        }

        public void setT_singletype_id(int t_singletype_id) {
            this.t_singletype_id = t_singletype_id;
        }

        public int getT_faultreason_id() {
            return t_faultreason_id;
        }

        public void setT_faultreason_id(int t_faultreason_id) {
            this.t_faultreason_id = t_faultreason_id;
        }

        public int getReplaces() {
            return replaces;
        }

        public void setReplaces(int replaces) {
            this.replaces = replaces;
        }

        public int getT_personclient_id() {
            return t_personclient_id;
        }

        public void setT_personclient_id(int t_personclient_id) {
            this.t_personclient_id = t_personclient_id;
        }

        public int getT_customer_id() {
            return t_customer_id;
        }

        public void setT_customer_id(int t_customer_id) {
            this.t_customer_id = t_customer_id;
        }

        public int getT_engineer_id() {
            return t_engineer_id;
        }

        public void setT_engineer_id(int t_engineer_id) {
            this.t_engineer_id = t_engineer_id;
        }

        public long getEstablish() {
            return establish;
        }

        public void setEstablish(long establish) {
            this.establish = establish;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        /**
         * Returns the stored object itself, so setters called on it alter what this record later
         * returns.
         */
        public TengineerBean getTengineer() {
            return tengineer;
        }

        public void setTengineer(TengineerBean tengineer) {
            this.tengineer = tengineer;
        }

        public TworkContactsBean getTworkContacts() {
            return tworkContacts;
        }

        public void setTworkContacts(TworkContactsBean tworkContacts) {
            this.tworkContacts = tworkContacts;
        }

        public TworkorderUserReviewsBean getTworkorderUserReviews() {
            return tworkorderUserReviews;
        }

        public void setTworkorderUserReviews(TworkorderUserReviewsBean tworkorderUserReviews) {
            this.tworkorderUserReviews = tworkorderUserReviews;
        }

        public TmaintenanceReportBean getTmaintenanceReport() {
            return tmaintenanceReport;
        }

        public void setTmaintenanceReport(TmaintenanceReportBean tmaintenanceReport) {
            this.tmaintenanceReport = tmaintenanceReport;
        }

        public TcustomerBean getTcustomer() {
            return tcustomer;
        }

        public void setTcustomer(TcustomerBean tcustomer) {
            this.tcustomer = tcustomer;
        }

        /**
         * May be null, and when it is present its lat and lon may themselves be null strings.
         */
        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        /**
         * Returns the field spelled with a capital C; the accessor pair follows standard bean
         * naming even though the field does not.
         */
        public String getCommunityAddress() {
            return CommunityAddress;
        }

        /**
         * The parameter name differs from the field only by case, so the assignment needs no this
         * qualifier.
         */
        public void setCommunityAddress(String communityAddress) {
            CommunityAddress = communityAddress;
        }

        public int getSubstepId() {
            return substepId;
        }

        public void setSubstepId(int substepId) {
            this.substepId = substepId;
        }

        public int getT_workorderattribute_id() {
            return t_workorderattribute_id;
        }

        public void setT_workorderattribute_id(int t_workorderattribute_id) {
            this.t_workorderattribute_id = t_workorderattribute_id;
        }

        /**
         * Returns null when no list was set and an empty list when an empty one was, so callers
         * iterating it must handle both.
         */
        public List<TworkOderTimesBean> getTworkOderTimes() {
            return tworkOderTimes;
        }

        public void setTworkOderTimes(List<TworkOderTimesBean> tworkOderTimes) {
            this.tworkOderTimes = tworkOderTimes;
        }

        public List<TworkOrderCommentsBean> getTworkOrderComments() {
            return tworkOrderComments;
        }

        /**
         * Replaces the whole list reference; passing null clears it, and entries are never merged
         * with earlier ones.
         */
        public void setTworkOrderComments(List<TworkOrderCommentsBean> tworkOrderComments) {
            this.tworkOrderComments = tworkOrderComments;
        }

        public List<OtherEngineersBean> getOtherEngineers() {
            return otherEngineers;
        }

        /**
         * Same reference handling as the other list setters; the list may repeat an er_id, because
         * nothing here checks for duplicates.
         */
        public void setOtherEngineers(List<OtherEngineersBean> otherEngineers) {
            this.otherEngineers = otherEngineers;
        }

        /**
         * Null when no electron was set, so ElectronBean fields cannot be reached without a check.
         */
        public ElectronBean getElectron() {
            return electron;
        }

        public void setElectron(ElectronBean electron) {
            this.electron = electron;
        }

        /**
         * Holds one address string with its own id and establish value; its t_workorder_id is a
         * plain int that nothing here ties to DataBean.id.
         */
        public static class ElectronBean {

            private String address;
            private long establish;
            private int id;
            private int t_workorder_id;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getT_workorder_id() {
                return t_workorder_id;
            }

            public void setT_workorder_id(int t_workorder_id) {
                this.t_workorder_id = t_workorder_id;
            }
        }

        /**
         * Has no establish field, and its names mix underscore style (er_id, er_name) with camel
         * case (skilledId, sdName); each accessor copies the spelling of its field.
         */
        public static class OtherEngineersBean {

            private int er_id;
            private String er_name;
            private int skilledId;
            private String sdName;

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
        }

        /**
         * Each entry carries its own id, power_id, star and universal_id plus two nested lists, so
         * a record can form three levels: DataBean, then comment, then sub-step or attachment.
         */
        public static class TworkOrderCommentsBean {

            private String content;
            private long establish;
            private int id;
            private int power_id;
            private int star;
            private int t_workorder_id;
            private int universal_id;
            private List<TsubStepsBean> tsubSteps;//子步骤集合
            private List<TworkordercommentEnclosuresBean> tworkordercommentEnclosures;//评论附件集合

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returned unchanged; this class gives no meaning to particular values.
             */
            public int getPower_id() {
                return power_id;
            }

            public void setPower_id(int power_id) {
                this.power_id = power_id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getT_workorder_id() {
                return t_workorder_id;
            }

            public void setT_workorder_id(int t_workorder_id) {
                this.t_workorder_id = t_workorder_id;
            }

            public int getUniversal_id() {
                return universal_id;
            }

            public void setUniversal_id(int universal_id) {
                this.universal_id = universal_id;
            }

            /**
             * Returns the stored list without copying; it is null for an entry that was never
             * given sub-steps.
             */
            public List<TsubStepsBean> getTsubSteps() {
                return tsubSteps;
            }

            public void setTsubSteps(List<TsubStepsBean> tsubSteps) {
                this.tsubSteps = tsubSteps;
            }

            /**
             * Returns the attachment list uncopied, in the same way as getTsubSteps.
             */
            public List<TworkordercommentEnclosuresBean> getTworkordercommentEnclosures() {
                return tworkordercommentEnclosures;
            }

            public void setTworkordercommentEnclosures(List<TworkordercommentEnclosuresBean> tworkordercommentEnclosures) {
                this.tworkordercommentEnclosures = tworkordercommentEnclosures;
            }

            /**
             * Nested inside TworkOrderCommentsBean, so outside code names it
             * OrderMsgModel.DataBean.TworkOrderCommentsBean.TsubStepsBean; it holds controller,
             * labelname, name and t_step_id alongside id and establish.
             */
            public static class TsubStepsBean {
                /**
                 * Plain int; this class neither limits nor interprets it.
                 */
                private int controller;
                private long establish;
                private int id;
                private String labelname;
                private String name;
                private int t_step_id;

                public int getController() {
                    return controller;
                }

                public void setController(int controller) {
                    this.controller = controller;
                }

                public long getEstablish() {
                    return establish;
                }

                public void setEstablish(long establish) {
                    this.establish = establish;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLabelname() {
                    return labelname;
                }

                public void setLabelname(String labelname) {
                    this.labelname = labelname;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getT_step_id() {
                    return t_step_id;
                }

                public void setT_step_id(int t_step_id) {
                    this.t_step_id = t_step_id;
                }
            }

            /**
             * Same shape as ElectronBean and TmaintenanceReportEnclosuresBean, with address,
             * establish, id and one parent id, yet a distinct type, so instances cannot stand in
             * for one another without copying fields.
             */
            public static class TworkordercommentEnclosuresBean {

                private String address;
                private long establish;
                private int id;
                /**
                 * Plain int; nothing checks that it equals the id of the comment whose list holds
                 * this object.
                 */
                private int t_workordercomment_id;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public long getEstablish() {
                    return establish;
                }

                public void setEstablish(long establish) {
                    this.establish = establish;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getT_workordercomment_id() {
                    return t_workordercomment_id;
                }

                public void setT_workordercomment_id(int t_workordercomment_id) {
                    this.t_workordercomment_id = t_workordercomment_id;
                }
            }
        }

        /**
         * Has no string fields, only establish, id, state and t_workorder_id, and the list in
         * DataBean may hold any number of these entries.
         */
        public static class TworkOderTimesBean {

            private long establish;
            private int id;
            /**
             * Independent of DataBean.state; each entry keeps its own value.
             */
            private int state;
            private int t_workorder_id;

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getT_workorder_id() {
                return t_workorder_id;
            }

            public void setT_workorder_id(int t_workorder_id) {
                this.t_workorder_id = t_workorder_id;
            }
        }

        /**
         * Declaring this two-argument constructor means Java supplies no no-argument one, so every
         * instance must be built with lat and lon passed in, though either may be null.
         */
        public static class LocationBean {
            public LocationBean(String lat, String lon) {
                this.lat = lat;
                this.lon = lon;
            }

            /**
             * lat and lon are kept as strings, so converting them to numbers, and handling text
             * that will not parse, falls to the caller.
             */
            private String lat;
            private String lon;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }

        /**
         * Has the same six fields as TengineerBean yet is a separate type, so moving data between
         * them takes field-by-field copying.
         */
        public static class TcustomerBean {

            private String address;
            private long establish;
            /**
             * Nothing here ties this id to DataBean.t_customer_id; the two are set independently.
             */
            private int id;
            private String name;
            private int state;
            private String tel;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }

        /**
         * Groups mode and solution strings, replaces, four foreign ids and a list of enclosures;
         * its fields that share names with DataBean fields are read and written only through this
         * object.
         */
        public static class TmaintenanceReportBean {

            private long establish;
            private int id;
            private String mode;
            private int replaces;
            private String solution;
            /**
             * No other bean in this class tree carries a field of this name.
             */
            private int t_additionalinfo_id;
            private int t_faultreason_id;
            private int t_singletype_id;
            private int t_workorder_id;
            /**
             * Null until set; the getter below returns this reference directly, so callers must
             * check it before iterating.
             */
            private List<TmaintenanceReportEnclosuresBean> tmaintenanceReportEnclosures;

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public int getReplaces() {
                return replaces;
            }

            public void setReplaces(int replaces) {
                this.replaces = replaces;
            }

            /**
             * Null when the report has no solution text; no empty-string default is applied.
             */
            public String getSolution() {
                return solution;
            }

            public void setSolution(String solution) {
                this.solution = solution;
            }

            public int getT_additionalinfo_id() {
                return t_additionalinfo_id;
            }

            public void setT_additionalinfo_id(int t_additionalinfo_id) {
                this.t_additionalinfo_id = t_additionalinfo_id;
            }

            public int getT_faultreason_id() {
                return t_faultreason_id;
            }

            public void setT_faultreason_id(int t_faultreason_id) {
                this.t_faultreason_id = t_faultreason_id;
            }

            public int getT_singletype_id() {
                return t_singletype_id;
            }

            public void setT_singletype_id(int t_singletype_id) {
                this.t_singletype_id = t_singletype_id;
            }

            public int getT_workorder_id() {
                return t_workorder_id;
            }

            public void setT_workorder_id(int t_workorder_id) {
                this.t_workorder_id = t_workorder_id;
            }

            public List<TmaintenanceReportEnclosuresBean> getTmaintenanceReportEnclosures() {
                return tmaintenanceReportEnclosures;
            }

            /**
             * Keeps the caller's list reference, so a later change to that list appears here too.
             */
            public void setTmaintenanceReportEnclosures(List<TmaintenanceReportEnclosuresBean> tmaintenanceReportEnclosures) {
                this.tmaintenanceReportEnclosures = tmaintenanceReportEnclosures;
            }

            /**
             * Nested one level below TmaintenanceReportBean; its t_maintenancereport_id is a plain
             * int that nothing here ties to the owning report's id.
             */
            public static class TmaintenanceReportEnclosuresBean {

                private String address;
                private long establish;
                private int id;
                private int t_maintenancereport_id;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public long getEstablish() {
                    return establish;
                }

                public void setEstablish(long establish) {
                    this.establish = establish;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getT_maintenancereport_id() {
                    return t_maintenancereport_id;
                }

                public void setT_maintenancereport_id(int t_maintenancereport_id) {
                    this.t_maintenancereport_id = t_maintenancereport_id;
                }
            }
        }

        /**
         * Held in DataBean as a single object rather than a list, so one record carries at most
         * one of these; it has content text with id, establish and t_workorder_id.
         */
        public static class TworkorderUserReviewsBean {

            private String content;
            private long establish;
            private int id;
            private int t_workorder_id;

            /**
             * Null until set; empty and missing content stay distinct, because this class does not
             * merge them.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getT_workorder_id() {
                return t_workorder_id;
            }

            public void setT_workorder_id(int t_workorder_id) {
                this.t_workorder_id = t_workorder_id;
            }
        }

        /**
         * Carries one name string, workContactsname, plus id and t_workorder_id; DataBean holds a
         * single instance, so a record has at most one.
         */
        public static class TworkContactsBean {

            private int id;
            private int t_workorder_id;
            private String workContactsname;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getT_workorder_id() {
                return t_workorder_id;
            }

            public void setT_workorder_id(int t_workorder_id) {
                this.t_workorder_id = t_workorder_id;
            }

            public String getWorkContactsname() {
                return workContactsname;
            }

            public void setWorkContactsname(String workContactsname) {
                this.workContactsname = workContactsname;
            }
        }

        /**
         * Same six fields as TcustomerBean; DataBean also has t_engineer_id and the otherEngineers
         * list, and none of them is checked against this object's id.
         */
        public static class TengineerBean {

            private String address;
            private long establish;
            private int id;
            private String name;
            private int state;
            private String tel;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getEstablish() {
                return establish;
            }

            public void setEstablish(long establish) {
                this.establish = establish;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Returned as stored with no format check; DataBean keeps its own separate tel.
             */
            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }


    }


}
