/*
 * Holds an int result, an order_no, a price kept as text and a des string.
 */
package com.ralrirel.app.net.bean;

public class BingDianBean {

    public int result;
    public String order_no;
    public String price;
    public String des;
}
