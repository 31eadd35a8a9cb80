/*
 * One task row. id and title have setters, so a Routine can be built in code, while choice and
 * score are read-only and type is a public field set directly.
 */
package com.ralrirel.app.net.bean;

public class Routine {

    /** 客户端设置：0 服务器的任务，1 每日提醒，2-4 资讯模块，-1“无任务” */
    public int type;

    private int id;
    private String title;
    private String choice;
    private String score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChoice() {
        return choice;
    }

    public String getScore() {
        return score;
    }
}
