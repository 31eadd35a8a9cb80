/*
 * A read-only holder for one ad with picture, target and title, each null if never filled.
 */
package com.ralrirel.app.net.bean;

public class AdsItem {

    private String pic;
    private String target;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }
}
