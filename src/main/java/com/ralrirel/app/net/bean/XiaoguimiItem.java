/*
 * Holds a message item through private fields, each with a plain getter and setter and no checks.
 * It has the same fields as BikantixingItem plus image, yet it is a separate type, so an instance
 * of one cannot be passed where the other is expected. c_time is a long and msg_id an int, so both
 * read 0 until set, while the string fields read null until set.
 */
package com.ralrirel.app.net.bean;

public class XiaoguimiItem {

    private String category;
    private String cnt;
    /**
     * Held as a long, as in BikantixingItem.
     */
    private long c_time;
    private int msg_id;
    private String msg_target;
    private String msg_title;
    private String payload;
    private String icon;
    /**
     * The one field that BikantixingItem lacks.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMsg_target() {
        return msg_target;
    }

    public void setMsg_target(String msg_target) {
        this.msg_target = msg_target;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public long getC_time() {
        return c_time;
    }

    public void setC_time(long c_time) {
        this.c_time = c_time;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
