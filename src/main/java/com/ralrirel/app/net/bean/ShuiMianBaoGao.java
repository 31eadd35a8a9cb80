/*
 * Holds one report response: overall int points, a result code, a list of start and end pairs, and
 * report entries. Each report entry keeps sleep times and its status as strings, its points as
 * ints, and its recommendations as shared RecommendsEntity values.
 */
package com.ralrirel.app.net.bean;

import com.ralrirel.app.net.bean.pojo.RecommendsEntity;

import java.util.List;

public class ShuiMianBaoGao {

    public String des;
    public int mlt_point;
    public int point;
    public int result;
    /**
     * Each MltEntity keeps start and end as strings, so a caller must parse them before comparing
     * or ordering them.
     */
    public List<MltEntity> mlt;
    public List<ReportEntity> report;

    public static class ReportEntity {
        public int best_sleep_point;
        public String c_time;
        public int id;
        public int member_id;
        public String problems;
        public String sleep_end;
        public int sleep_point;
        public String sleep_start;
        public String sleep_status;

        public List<RecommendsEntity> recommends;

    }

    public static class MltEntity {
        public String end;
        public String start;
    }
}
