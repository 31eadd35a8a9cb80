/*
 * Extends HttpResult with recommends, a list of BeiyunbaoItem that starts out empty, plus counts,
 * scores, text fields and an int status.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.BeiyunbaoItem;

import java.util.ArrayList;

public class BeiyunbaoResult extends HttpResult {

    public ArrayList<BeiyunbaoItem> recommends = new ArrayList<>();

    public int pregs_count;
    public int dudu_count;
    public String flowers_url;
    public int flowers_score;
    /**
     * hcg_score is a String here but an int in DailyResult, so values can't be copied between the
     * two without parsing.
     */
    public String hcg_score;
    public String grade;
    public String features;
    public String tips;
    public String tested;
    public int status;

}
