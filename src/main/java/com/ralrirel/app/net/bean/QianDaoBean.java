/*
 * Holds an int result and a msg string for one response.
 */
package com.ralrirel.app.net.bean;

public class QianDaoBean {

    public int result;
    public String msg;
}
