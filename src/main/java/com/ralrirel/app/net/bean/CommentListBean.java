/*
 * Holds a result, a des string and comments, each with text and an int member_id.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class CommentListBean {

    public String des;

    public int result;

    public List<CommentsEntity> comments;

    public static class CommentsEntity {
        public String contents;
        public int member_id;
    }
}
