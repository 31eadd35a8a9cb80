/*
 * Keeps one shared holder of configuration lists and strings that init fills from a ConfigResult.
 * Payment and service lists are taken from the result as they are. The three log strings are split
 * on commas into string lists. Until init runs, the lists are empty and testing_help is an empty
 * string.
 */
package com.ralrirel.manager;

import com.ralrirel.bean.Config;
import com.ralrirel.http.result.ConfigResult;

import java.util.ArrayList;

public class ConfigManager {
	public final static ConfigManager instance = new ConfigManager();
	
	public ArrayList<Config.Pay> payList = new ArrayList<>();
	public ArrayList<Config.Service> service_List = new ArrayList<>();
	public ArrayList<String> pregList = new ArrayList<>();
	public ArrayList<String> diseaseList = new ArrayList<>();
	public ArrayList<String> surgeryList = new ArrayList<>();
	public String testing_help = "";
	public String doc_url = "http://mp.weixin.qq.com/s?__biz=MzI3NjExNzU1OQ==&mid=401878010&idx=1&sn=db91b6fca36c29287f1abfe19af9ca54&scene=23&srcid=0309PA8ZNzWGvO1FJBLkI3N6#rd";
	public String pl_url = "http://mp.weixin.qq.com/s?__biz=MzI3NjExNzU1OQ==&mid=401872918&idx=1&sn=d1af6acef79e5130d9e6366f859d24b0#rd";
	public String lianjie = "http://mp.weixin.qq.com/s?__biz=MzI3NjExNzU1OQ==&mid=401878010&idx=1&sn=db91b6fca36c29287f1abfe19af9ca54&scene=23&srcid=0309P";
	
	/**
	 * Each call replaces every list reference rather than merging, so callers holding an old list
	 * keep seeing the old contents.
	 */
	public void init(ConfigResult result){
		service_List = result.service_lsit;
		payList = result.payment_info;
		pregList = parseStringArray(result.preg_log);
		diseaseList = parseStringArray(result.disease_log);
		surgeryList = parseStringArray(result.surgery_log);
		testing_help = result.testing_help;
	}
	
    /**
     * The input must be non-null, because split is called on it directly. Trailing empty pieces
     * are dropped: "a,b,,c" gives [a, b, "", c], while "a,b," gives [a, b], and "" gives one empty
     * element.
     */
    private ArrayList<String> parseStringArray(String string){
    	ArrayList<String> list = new ArrayList<>();
    	String[] strs = string.split(",");
    	for (int i = 0; i < strs.length; i++)
    		list.add(strs[i]);
    	return list;
    }

	
	
}
