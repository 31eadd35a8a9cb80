/*
 * A read-only holder for one entry with an id, a target id, a title, an icon and a description;
 * the ints read 0 when not filled.
 */
package com.ralrirel.app.net.bean;

public class TanxunItem {

    private int id;
    private int target_id;
    private String title;
    private String icon;
    private String description;

    public int getId() {
        return id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
