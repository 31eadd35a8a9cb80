package com.ralrirel.app.net.bean;

public class Routine {

    /** set on the client: 0 a real task from the server, 1 daily reminders, 2-4 news modules, -1 "no task" */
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
