/*
 * Holds one report response: int points, a result code, start and end pairs, and report entries.
 * Each report entry pairs food fields with shared RecommendsEntity recommendations.
 */
package com.ralrirel.app.net.bean;

import com.ralrirel.app.net.bean.pojo.RecommendsEntity;

import java.util.List;

public class YinShiBaoGao {

    public String des;
    public int mlt_point;
    public int point;
    public int result;
    /**
     * Start and end are strings, so a caller must parse them before any time arithmetic.
     */
    public List<MltEntity> mlt;
    public List<ReportEntity> report;


    public static class ReportEntity {
        public int best_point;
        public String c_date;
        public int food_point;
        public String food_status;
        public int id;
        public String problems;

        public List<RecommendsEntity> recommends;
    }

    public static class MltEntity {
        public String end;
        public String start;
    }
}
