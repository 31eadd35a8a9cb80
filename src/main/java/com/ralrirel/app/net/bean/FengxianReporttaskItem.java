package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class FengxianReporttaskItem {

    private String title;
    private String level;
    private String score;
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

    /** one finding of the report: its title, the analysis and the advice */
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
