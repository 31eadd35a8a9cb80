/*
 * One answer option. flag is the only field with a setter, and hcg and flowers start as empty
 * strings rather than null.
 */
package com.ralrirel.app.net.bean;

public class BeiyunqingkuangItem_Item {

    private int id;
    private String title;
    private int flag;
    private String hcg = "";
    private String flowers = "";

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

    public String getHcg() {
        return hcg;
    }

    public String getFlowers() {
        return flowers;
    }
}
