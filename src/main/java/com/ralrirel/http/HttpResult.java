/*
 * Base of every response type. result holds the server code, with 200 meaning success; des holds
 * the message; data holds the raw JSON map that HttpClient adds.
 */
package com.ralrirel.http;

import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;

import java.io.Serializable;
import java.util.Map;

public class HttpResult implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 200：成功。
	 * 
	 * -1：网络异常，-2：网络超时
	 */
	public int result;
	
	public String des;
	
	public boolean isSuccess(){
		return result==200;
	}
	
	public void showMessage(){
		UITools.showMessage(HFActivity.topActivity, des);
	}
	
	public Map<String, Object> data;
}
