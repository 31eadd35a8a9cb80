/*
 * Extends HttpResult with reports, a list of FengxianReporttaskItem that starts out empty, plus
 * the strings hcg_score, tips, state and member_id, each null until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.FengxianReporttaskItem;

import java.util.ArrayList;

public class FengxianReportResult extends HttpResult {
    public ArrayList<FengxianReporttaskItem> reports = new ArrayList<>();
    public String hcg_score;
    public String tips;
    public String state;
    public String member_id;


}
