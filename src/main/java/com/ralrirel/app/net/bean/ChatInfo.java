/*
 * Has setters for content, ar_time and author_id but no getters, so no method can read the values
 * back.
 */
package com.ralrirel.app.net.bean;

public class ChatInfo {

    private String content;
    private String ar_time;
    private int author_id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setAr_time(String ar_time) {
        this.ar_time = ar_time;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }
}
