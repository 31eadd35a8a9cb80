/*
 * Callback for native ad loads, receiving either a list of parsed ads or an error code.
 */
package com.jd.jdadsdk;

import java.util.List;

public interface NativeAdListener {

	public void onLoadAd(List ads);	
	
	/**
	 * 广告获取失败
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public void onLoadFailed(int errorCode);
}
