/*
 * Holds two separate lists under data, one for each chart. stars pairs a name with its review
 * score, and number pairs a name with its order count. Nothing here ties the two lists together
 * beyond the name field.
 */
package com.zalrobex.servicestation.mvp.ranking;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

import java.util.List;

/**
 * Reply of getScore: review scores (stars) and order counts (number) per name, for the two
 * charts.
 */
public class RankingScoreModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StarsBean> stars;
        private List<NumberBean> number;

        public List<StarsBean> getStars() {
            return stars;
        }

        public List<NumberBean> getNumber() {
            return number;
        }

        public static class StarsBean {
            private String name;
            /**
             * The score arrives as text while the count is an int, so the score needs parsing
             * before it can be charted as a value.
             */
            private String appraise_score;

            public String getName() {
                return name;
            }

            public String getAppraise_score() {
                return appraise_score;
            }
        }

        public static class NumberBean {
            private String name;
            private int number;

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
