/*
 * One risk question with its options. Every string field starts empty and items starts as an empty
 * list, so no getter returns null unless a loader stores null. Only title has a setter.
 */
package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class FengxiantaskItem {

    private int id;
    private String title = "";
    private String choice_type = "";
    private String risk_tag = "";
    private String state = "";
    private ArrayList<FengxiantaskItem_Item> items = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChoice_type() {
        return choice_type;
    }

    public String getRisk_tag() {
        return risk_tag;
    }

    public String getState() {
        return state;
    }

    public ArrayList<FengxiantaskItem_Item> getItems() {
        return items;
    }
}
