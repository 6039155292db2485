package com.zalrobex.servicestation.mvp.accorder;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of home: the open task count and a summary for today, this week, this month and all
 * history.
 */
public class AccOrderModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int teskNum;
        private TaskBean today;
        private TaskBean week;
        private TaskBean month;
        private TaskBean history;

        public int getTeskNum() {
            return teskNum;
        }

        public TaskBean getToday() {
            return today;
        }

        public TaskBean getWeek() {
            return week;
        }

        public TaskBean getMonth() {
            return month;
        }

        public TaskBean getHistory() {
            return history;
        }

        /**
         * Orders in progress, orders finished and the average review score of one period.
         */
        public static class TaskBean {
            private int underWay;
            private int finished;
            private float score;

            public int getUnderWay() {
                return underWay;
            }

            public int getFinished() {
                return finished;
            }

            public float getScore() {
                return score;
            }
        }
    }
}
