/*
 * A report result with a title, a level and a score, plus a list of Content conclusions. The list
 * starts empty, so getContent returns an empty list rather than null.
 */
package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class FengxianReporttaskItem {

    private String title;
    private String level;
    private String score;
    /**
     * getContent hands out this list itself. Each Content is a static nested class, so it needs no
     * outer report instance.
     */
    private ArrayList<Content> content = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    /** 报告的一条结论：标题、分析和建议 */
    public static class Content {

        private String title;
        private String analysis;
        private String recommand;

        public String getTitle() {
            return title;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getRecommand() {
            return recommand;
        }
    }
}
