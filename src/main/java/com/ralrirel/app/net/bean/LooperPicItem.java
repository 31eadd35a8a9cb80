/*
 * Holds an int id and three strings: image, title and url.
 */
package com.ralrirel.app.net.bean;

public class LooperPicItem {

    public int id;

    public String image;

    public String title;

    public String url;
}
