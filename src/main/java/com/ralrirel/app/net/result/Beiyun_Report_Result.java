/*
 * Extends HttpResult with two lists that start out empty (menus of BeiyunbaoItem and preg of
 * DailytaskItem) plus a title, an int score and two string fields that stay null until set.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.BeiyunbaoItem;
import com.ralrirel.app.net.bean.DailytaskItem;

import java.util.ArrayList;

public class Beiyun_Report_Result extends HttpResult {
    public ArrayList<BeiyunbaoItem> menus = new ArrayList<>();
    public ArrayList<DailytaskItem> preg = new ArrayList<>();
    public int flowers_score;
    public String title;
    public String tested;
    public String hcg_score;


}
