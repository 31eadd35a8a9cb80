/*
 * News response: a new_type string and a news_info list, both starting empty.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.News;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class NewsResult extends HttpResult {
    public String new_type="";
    public ArrayList<News> news_info=new ArrayList<News>();
}
