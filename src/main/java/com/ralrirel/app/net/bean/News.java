/*
 * A read-only holder for one news entry; c_time is kept as text, not as a number.
 */
package com.ralrirel.app.net.bean;

public class News {

    private String title;
    private String thumb;
    private String url;
    private String recom;
    private String c_time;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getRecom() {
        return recom;
    }

    public String getC_time() {
        return c_time;
    }
}
