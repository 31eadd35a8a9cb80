/*
 * One question with its answer options. choice_type, txt and items start as empty values, so their
 * getters return an empty string or an empty list rather than null.
 */
package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class BeiyunqingkuangItem {

    private int id;
    private String title;
    private String choice_type = "";
    private String icon;
    /** 多选题已选的答案，显示在行上（客户端设置） */
    private String txt = "";
    /**
     * getItems returns this same list, so any changes a caller makes show up here.
     */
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
