/*
 * A read-only holder for one message-list entry. msg_type starts empty rather than null, the int
 * fields read 0 when not filled, and c_time stays a string.
 */
package com.ralrirel.app.net.bean;

public class DuduItem {

    private int id;
    private String msg_type = "";
    private int target_id;
    private int u_count;
    private String title;
    private String description;
    private String c_time;

    public int getId() {
        return id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public int getU_count() {
        return u_count;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getC_time() {
        return c_time;
    }
}
