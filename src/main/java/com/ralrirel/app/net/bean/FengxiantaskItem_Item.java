/*
 * One answer option with an id and a title; flag is the only field with a setter and reads 0 until
 * set.
 */
package com.ralrirel.app.net.bean;

public class FengxiantaskItem_Item {

    private int id;
    private String title;
    private int flag;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
