/*
 * Holds one response carrying a problems list and an int problems_count. Each problem entry mixes
 * int point fields with string status fields and nests its own news list. Nothing ties
 * problems_count to the list size, so a caller reads each value separately.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class EatResultTextBean {

    public String des;
    public List<ProblemsEntity> problems;
    /**
     * Held apart from problems, so it can differ from problems.size() and is not updated when the
     * list changes.
     */
    public int problems_count;
    public int result;

    public static class ProblemsEntity {
        public int best_point;
        public String c_date;
        public int food_point;
        public String food_status;
        public int id;
        public int max_point;
        public int min_point;
        public String problems;
        public int sport_point;
        public String sport_status;
        public int tired_id;

        public List<NewsEntity> news;

        /**
         * Wildcard element type, so each element is readable only as Object.
         */
        public List<?> recommends;

        /**
         * Carries the same field names and types as YunDongHomeBean.NewsEntity, yet it is a
         * distinct type, so values of one cannot be assigned to the other.
         */
        public static class NewsEntity {
            public int c_time;
            public int count;
            public String description;
            public int id;
            public String style;
            public String thumb;
            public String title;
            public String url;
        }
    }
}
