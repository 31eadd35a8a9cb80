/*
 * Holds only an int result and a des string.
 */
package com.ralrirel.app.net.bean;

public class Simple {

    public int result;
    public String des;
}
