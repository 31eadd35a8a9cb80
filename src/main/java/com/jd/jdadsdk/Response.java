/*
 * Holds an ad server reply: the body text, a header map and a result code, which NativeAdLoader
 * compares against 1000 to decide success.
 */
package com.jd.jdadsdk;

import java.util.Map;

public class Response {
	
	public static enum HeaderType {
		
		MIME,
		
		ENCODING;
		
	}
	
	private String body;
	
	/**
	 * Stored by the constructor, but no getter here returns it.
	 */
	private Map headers;
	
	private int resultCode;
	
	public Response(String body, Map headers,int resultCode) {
		
		this.body = body;
		
		this.headers = headers;
		
		this.resultCode = resultCode;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public String getBody(){
		
		return body;
	}
}
