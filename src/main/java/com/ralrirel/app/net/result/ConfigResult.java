/*
 * Extends HttpResult with string settings that each default to an empty string rather than null,
 * plus lists of Config.Pay and Config.Service entries.
 */
package com.ralrirel.app.net.result;

import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.bean.Config;

import java.util.ArrayList;

public class ConfigResult extends HttpResult {
	public String preg_log = "";
	public String disease_log = "";
	public String surgery_log = "";
	public String testing_help = "";
	public String flower_rule_url = "";
	public String help_url = "";
	public String share_url = "";
	public String bingdian_url = "";
	/**
	 * Unlike the strings above, both lists have no initializer and stay null unless assigned, so
	 * callers must check for null.
	 */
	public ArrayList<Config.Pay> payment_info;
	public ArrayList<Config.Service> service_lsit;

}
