/*
 * Base reply type with a status code where 200 means success, a message, and the full reply as a
 * map; showMessage shows des on the top activity.
 */
package com.ralrirel.app.net;

import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;

import java.io.Serializable;
import java.util.Map;

public class HttpResult  implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 数据 200正常
	 */
	public int result;
	/**
	 * 提示语
	 */
	public String des;
	/**
	 * 用回调直接返回data的数据[json数据]
	 */
	public Map<String, Object> data;


	/**
	 * 判断是否成功
	 */
	public boolean isSuccess(){
		return result == 200;
	}
	
	
	public void showMessage(){
		UITools.showMessage(HFActivity.topActivity, des);
	}

}
