/*
 * Holds an id string, a result, comment and support counts, and a supported flag.
 */
package com.ralrirel.app.net.bean;

public class NewsStatus {
    public String des;
    public String id;
    public int result;
    public int comment_count;
    public int support_count;
    public boolean supported;
}
