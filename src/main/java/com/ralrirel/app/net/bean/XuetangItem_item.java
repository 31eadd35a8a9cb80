/*
 * Holds one list item. id, url, title, thumbnail and c_time are private fields behind getters and
 * setters, while style, reason and count are public fields that are read and written directly.
 */
package com.ralrirel.app.net.bean;

public class XuetangItem_item {

    private int id;
    private String url;
    private String title;
    private String thumb;
    /**
     * Kept as a raw string, since no date parsing happens here.
     */
    private String c_time;

    /** "pic"、"picRight" 或 "picBottom"：列表行的布局 */
    public String style;
    /** 推荐标签，没有时为 null */
    public String reason;
    /** 阅读数 */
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
