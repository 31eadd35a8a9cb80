/*
 * Extends HttpResult with new_type, an empty string by default, and news_info, a list of News
 * entries that starts out empty.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.News;

import java.util.ArrayList;

public class NewsResult extends HttpResult {
    public String new_type="";
    public ArrayList<News> news_info = new ArrayList<>();
}
