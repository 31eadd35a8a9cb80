/*
 * Holds three string fields for a push message, each starting out empty.
 */
package com.ralrirel.app.net.bean;

public class PushMessage {

    public String msg_target = "";
    public String msg_title = "";
    public String msg_type = "";
}
