/*
 * Plain holder for seven string fields, each paired with a getter and a setter that read and write
 * the field directly with no checks or conversion.
 */
package com.ralrirel.app.net.bean;

public class Ask {

    /**
     * Every field starts as an empty string, so a getter returns a non-null value unless a caller
     * has passed null to the matching setter.
     */
    private String a_time = "";
    private String cnt = "";
    /**
     * Counts such as cnt and reply_cnt are stored as text, so a caller needing a number must parse
     * them and handle text that does not parse.
     */
    private String reply_cnt = "";
    private String doc_name = "";
    private String state = "";
    private String member_id = "";
    private String doc_id = "";

    public String getA_time() {
        return a_time;
    }

    public void setA_time(String a_time) {
        this.a_time = a_time;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getReply_cnt() {
        return reply_cnt;
    }

    public void setReply_cnt(String reply_cnt) {
        this.reply_cnt = reply_cnt;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

}
