package com.ralrirel.app.net.bean;

public class XuetangItem_item {

    private int id;
    private String url;
    private String title;
    private String thumb;
    private String c_time;

    /** "pic", "picRight" or "picBottom": the list row layout */
    public String style;
    /** recommendation tag, null when there is none */
    public String reason;
    /** read count */
    public int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }
}
