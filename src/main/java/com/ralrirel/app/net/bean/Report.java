/*
 * A read-only holder for one report summary; target_id is an int that reads 0 when it is not
 * filled.
 */
package com.ralrirel.app.net.bean;

public class Report {

    private String title;
    private String des;
    private String recom;
    private int target_id;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getRecom() {
        return recom;
    }

    public int getTarget_id() {
        return target_id;
    }
}
