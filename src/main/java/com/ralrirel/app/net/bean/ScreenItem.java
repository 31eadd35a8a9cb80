/*
 * Holds one image string, read through getImage; there is no setter.
 */
package com.ralrirel.app.net.bean;

public class ScreenItem {

    private String image;

    public String getImage() {
        return image;
    }
}
