/*
 * One message whose id, title, body, type, target and time are all strings. read is the only field
 * with a setter and starts false, so every message counts as unread until setRead(true) is called.
 */
package com.ralrirel.app.net.bean;

public class Unread {

    private String msg_id;
    private String msg_title;
    private String message;
    private String msg_type;
    private String msg_target;
    private String msg_time;
    private boolean read;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_target() {
        return msg_target;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
