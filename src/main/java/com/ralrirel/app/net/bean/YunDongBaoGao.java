/*
 * Holds one report response with int bounds for the current and earlier periods, start and end
 * pairs, and report entries. Each report entry carries sport fields and shared recommendations.
 */
package com.ralrirel.app.net.bean;

import com.ralrirel.app.net.bean.pojo.RecommendsEntity;

import java.util.List;

public class YunDongBaoGao {

    public String des;
    /**
     * The bounds are ints and are not checked, so nothing here keeps min at or below max.
     */
    public int max;
    public int min;
    public int mlt_max;
    public int mlt_min;
    public int result;
    public List<MltEntity> mlt;
    public List<ReportEntity> report;

    public static class ReportEntity {
        public String c_date;
        public int id;
        public int sport_point;
        public String sport_status;
        public int tired_id;
        public String problems;

        public List<RecommendsEntity> recommends;
    }

    public static class MltEntity {
        public String end;
        public String start;
    }
}
