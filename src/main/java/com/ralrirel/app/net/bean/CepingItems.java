/*
 * A read-only holder for one assessment entry. type and state start as empty strings, so their
 * getters return empty text rather than null when not filled.
 */
package com.ralrirel.app.net.bean;

public class CepingItems {

    private String type = "";
    private String state = "";
    private String title;
    private String description;
    private String finish_count;
    private String icon;

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFinish_count() {
        return finish_count;
    }

    public String getIcon() {
        return icon;
    }
}
