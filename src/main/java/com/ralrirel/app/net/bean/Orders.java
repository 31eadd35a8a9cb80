/*
 * Its only member is a private int amount, which has no accessor.
 */
package com.ralrirel.app.net.bean;

public class Orders {

    private int amount;
}
