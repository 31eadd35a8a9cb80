/*
 * Holds one response with news and ad lists, a count, a recorded flag, and result and des.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class YunDongHomeBean {

    public String des;
    public int result;
    /**
     * Held apart from news, so it can differ from news.size().
     */
    public int count;
    public boolean recorded;
    public List<NewsEntity> news;
    public List<AdsEntity> ads;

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


    public static class AdsEntity {
        public int id;
        public String image;
        public String title;
        public String url;
    }

}
