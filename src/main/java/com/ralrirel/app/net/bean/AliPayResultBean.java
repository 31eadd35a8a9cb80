/*
 * Holds an int result, a des string, a notify_url and an order_no.
 */
package com.ralrirel.app.net.bean;

public class AliPayResultBean {

    public int result;
    public String des;
    public String notify_url;
    public String order_no;
}
