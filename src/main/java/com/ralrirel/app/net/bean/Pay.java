/*
 * Its only member is a private pay_name string, which has no accessor.
 */
package com.ralrirel.app.net.bean;

public class Pay {

    private String pay_name;
}
