/*
 * Extends HttpResult with the fields of one home-screen response: ads, recommendations, a topic,
 * task states, scores and several counters. Three of its lists are declared with a wildcard
 * element type. Four static nested classes describe the list and object entries, and hold no
 * logic.
 */
package com.ralrirel.app.net.bean;

import com.ralrirel.app.net.HttpResult;

import java.util.List;

public class BeiYunHomeBean extends HttpResult {

    public List<AdsEntity> ads;

    public String check;

    public int dudu_count;

    public String features;

    public String flowers_score;

    public String flowers_url;

    public String grade;

    public String hcg_score;

    public HuatiEntity huati;

    public List<?> menus;

    public List<?> preg;

    public int pregs_count;

    public List<RecommendsEntity> recommends;

    public int status;

    public List<TasksStatusEntity> tasks_status;

    /**
     * A primitive boolean, so it reads false until a caller assigns it.
     */
    public boolean tested;

    public String tips;

    public List<?> todos;

    /**
     * Entry for tasks_status, where status is kept as a string rather than a number.
     */
    public static class TasksStatusEntity {
        public int id;

        public String image;

        public String name;

        public String status;
    }

    public static class AdsEntity {
        public int id;
        public String image;
        public String title;
        public String url;
    }

    /**
     * Entry for recommends, with c_time held as an int.
     */
    public static class RecommendsEntity {
        public int c_time;

        public int comment_count;

        public String image;

        public String reason;

        public int recommend_id;

        public int share_count;

        public String title;

        public String type;

        public String url;

        public int view_count;
    }

    public static class HuatiEntity {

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
