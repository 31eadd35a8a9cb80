/*
 * Config response. Its log and help strings default to empty, while service_lsit and payment_info
 * stay null unless the JSON fills them.
 */
package com.ralrirel.http.result;

import com.ralrirel.bean.Config;
import com.ralrirel.http.HttpResult;

import java.util.ArrayList;

public class ConfigResult extends HttpResult {
    public String preg_log="";
    public String disease_log="";
    public String surgery_log="";
    public String testing_help="";
	//服务
	public ArrayList<Config.Service> service_lsit;
    //套餐
	public ArrayList<Config.Pay> payment_info;
}
