/*
 * Nests the history reply three levels deep: data is a list of past orders, and each order holds
 * one report plus lists of problems and comments. Every type has only getters, and the list
 * getters return the stored lists themselves. The order and its report each carry their own
 * establish time as a long.
 */
package com.zalrobex.servicestation.mvp.orderhistory;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.util.List;

/**
 * Reply of findHistoryOrderDetail: a page of earlier orders at one address, each with its report,
 * problems and comments. Times are milliseconds.
 */
public class OrderhistoryModel extends BaseModel {

    private List<DataBean> data;

    /**
     * A page is a plain list, and the reply has no total or page number. The caller cannot tell
     * the last page from this bean alone.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private long establish;
        private String name;
        private String content;
        private ReportBean report;
        private List<ProblemsBean> problems;
        private List<CommentsBean> comments;

        public int getId() {
            return id;
        }

        public long getEstablish() {
            return establish;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public ReportBean getReport() {
            return report;
        }

        public List<ProblemsBean> getProblems() {
            return problems;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class ReportBean {
            private long establish;
            private String solution;

            public long getEstablish() {
                return establish;
            }

            public String getSolution() {
                return solution;
            }
        }

        public static class ProblemsBean {
            /**
             * Each problem is described by a pair, a category name and a detail name, both as
             * text.
             */
            private String problemCategoryName;
            private String problemDetailsName;

            public String getProblemCategoryName() {
                return problemCategoryName;
            }

            public String getProblemDetailsName() {
                return problemDetailsName;
            }
        }

        /**
         * power_id tells who wrote the comment (3 and 4 are shown on opposite sides); content is
         * its text.
         */
        public static class CommentsBean {
            /**
             * Kept as a plain int so the display side can be chosen by comparing it with 3 or 4.
             */
            private int power_id;
            private String content;

            public int getPower_id() {
                return power_id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
