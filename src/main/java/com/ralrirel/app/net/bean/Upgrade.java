/*
 * Holds six private strings that describe a client update, each read and written through a plain
 * getter and setter. Five of them start as empty strings; client has no initializer, so getClient
 * returns null until setClient runs. Flags such as is_show and mandatory are text, so a caller
 * decides what counts as true.
 */
package com.ralrirel.app.net.bean;

public class Upgrade {

    private String new_v = "";
    private String is_show = "";
    private String upd_info = "";
    private String upd_addr = "";
    /**
     * Kept as a string, so its meaning depends on how each caller compares it.
     */
    private String mandatory = "";
    private String client;

    public String getNew_v() {
        return new_v;
    }

    public void setNew_v(String new_v) {
        this.new_v = new_v;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getUpd_info() {
        return upd_info;
    }

    public void setUpd_info(String upd_info) {
        this.upd_info = upd_info;
    }

    public String getUpd_addr() {
        return upd_addr;
    }

    public void setUpd_addr(String upd_addr) {
        this.upd_addr = upd_addr;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
