/*
 * Holds app-wide settings from a server config response in one shared instance: init copies the
 * payment and service lists, turns three comma-joined strings into lists, and overwrites the help
 * and share URLs.
 */
package com.ralrirel.app.model;

import com.ralrirel.app.net.bean.Config;
import com.ralrirel.app.net.result.ConfigResult;

import java.util.ArrayList;

public class ConfigManager {

	public static final ConfigManager instance = new ConfigManager();
	public ArrayList<Config.Pay> payList = new ArrayList<Config.Pay>();
	public ArrayList<Config.Service> service_List = new ArrayList<Config.Service>();
	public ArrayList<String> pregList = new ArrayList<String>();
	public ArrayList<String> diseaseList = new ArrayList<String>();
	public ArrayList<String> surgeryList = new ArrayList<String>();
	public String share_url = "";// 分享应用url
	public String testing_help = "";// 胎心音检测帮助
	public String flower_rule_url = "";// 小黄花规则
	public String help_url = "";// 帮助
	public String doc_url = "http://articles.example/s?id=doc#rd";
	public String pl_url = "http://articles.example/s?id=pl#rd";
	public String lianjie = "http://articles.example/s?id=doc";

	public void init(ConfigResult result) {
		// Assigns the result's own list objects, so the manager and the result share them
		// afterwards.
		service_List = result.service_lsit;
		payList = result.payment_info;
		pregList = parseStringArray(result.preg_log);
		diseaseList = parseStringArray(result.disease_log);
		surgeryList = parseStringArray(result.surgery_log);

		testing_help = result.testing_help;
		flower_rule_url = result.flower_rule_url;
		help_url = result.help_url;
		share_url = result.share_url;
	}

	/**
	 * Splits on commas and keeps each piece in order, so "a,b,c" becomes [a, b, c]; the input must
	 * not be null.
	 */
	private ArrayList<String> parseStringArray(String string) {
		ArrayList<String> list = new ArrayList<String>();
		String[] strs = string.split(",");
		for (int i = 0; i < strs.length; i++) {
			list.add(strs[i]);
		}
		return list;
	}
}
