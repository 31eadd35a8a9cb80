package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class BeiyunqingkuangItem {

    private int id;
    private String title;
    private String choice_type = "";
    private String icon;
    /** the chosen answers of a checkbox question, shown on the row (set on the client) */
    private String txt = "";
    private ArrayList<BeiyunqingkuangItem_Item> items = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChoice_type() {
        return choice_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public ArrayList<BeiyunqingkuangItem_Item> getItems() {
        return items;
    }
}
