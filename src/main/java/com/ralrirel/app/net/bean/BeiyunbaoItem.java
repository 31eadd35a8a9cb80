/*
 * A read-only holder for one recommended article. The three counts are kept as strings, while
 * c_time is a long read through getCtime, whose name drops the underscore.
 */
package com.ralrirel.app.net.bean;

public class BeiyunbaoItem {

    private String title;
    private String url;
    private String recommend_id;
    private String image;
    private String comment_count;
    private String view_count;
    private String share_count;
    /**
     * This is a primitive, so it reads 0 rather than null when never set.
     */
    private long c_time;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public String getImage() {
        return image;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getView_count() {
        return view_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public long getCtime() {
        return c_time;
    }
}
