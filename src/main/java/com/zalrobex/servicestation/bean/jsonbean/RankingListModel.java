/*
 * Maps a rankingList reply onto BaseModel's type and msg plus one data object holding two lists.
 * StarBean entries hold a name and a float star; NumBean entries hold a name, an order count and
 * progress. Only getters exist, so the values are filled by deserialization.
 */
package com.zalrobex.servicestation.bean.jsonbean;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.util.List;

/**
 * Reply of rankingList: engineers by review stars (star) and by order count (num, with progress
 * the bar's maximum).
 */
public class RankingListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        // Returns null when data was never filled.
        return data;
    }

    public static class DataBean {
        private List<StarBean> star;
        private List<NumBean> num;

        public List<StarBean> getStar() {
            // Returned as stored; nothing turns a missing list into an empty one.
            return star;
        }

        public List<NumBean> getNum() {
            return num;
        }

        public static class StarBean {
            private String er_name;
            private float star;

            public String getEr_name() {
                return er_name;
            }

            public float getStar() {
                return star;
            }
        }

        public static class NumBean {
            private String er_name;
            private int ordernum;
            /**
             * progress is read as its own value; nothing here derives it from ordernum.
             */
            private int progress;

            public String getEr_name() {
                return er_name;
            }

            public int getOrdernum() {
                return ordernum;
            }

            public int getProgress() {
                return progress;
            }
        }
    }
}
