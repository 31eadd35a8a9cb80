/*
 * Holds a category name and its list of XuetangItem_item news entries.
 */
package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class XuetangItem {

    private String cat_name;
    /**
     * Starts as an empty list, so getNews returns non-null unless setNews(null) was called; it
     * returns the live list, and changes made to it alter this item.
     */
    private ArrayList<XuetangItem_item> news = new ArrayList<>();

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public ArrayList<XuetangItem_item> getNews() {
        return news;
    }

    public void setNews(ArrayList<XuetangItem_item> news) {
        this.news = news;
    }
}
