/*
 * Holds one native ad's fields as filled in by the parser and handles two actions. onClicked opens
 * the landing URL through AdLauncher with the position id, and doShowReport loads each tracking
 * URL through WebViewLoader. The setters are protected, so only code in this package fills the
 * fields.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jd.util.AdLauncher;
import com.jd.util.WebViewLoader;

/**
 * 
 * @Description : for 广告内容 实体
 */
public class NativeAdRef {
	
	private View view;
	private String title;
	/**
	 * Held as a double, while the parser supplies the value from optInt.
	 */
	private double id;
	private String imgUrl;
	private String[] trackUrl;
	private String url; // 落地页地址
	private String desc;
	private String mPosId;
		
	public NativeAdRef() {
		
	}
	
	public String getTitle() {
		return title;
	}
	protected void setTitle(String title) {
		this.title = title;
	}
	public double getId() {
		return id;
	}
	protected void setId(double id) {
		this.id = id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	protected void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	protected String[] getTrackUrl() {
		return trackUrl;
	}
	protected void setTrackUrl(String[] trackUrl) {
		this.trackUrl = trackUrl;
	}
	
	protected void setPosId(String posId) {
		this.mPosId = posId;
	}
	
	public View getView() {
		return this.view;
	}
	
	/**
	 * 广告被点击时调用, 记录View并打开落地页
	 */
	public void onClicked(View view) {
		// The view is stored before the checks, so getView returns it even when nothing is
		// launched.
		this.view = view;
		// A null view or an empty landing URL ends the call without opening anything.
		if (this.view == null || TextUtils.isEmpty(this.url)) 
			return;
		
		 // 处理跳转事件
		AdLauncher.launch(view.getContext(), mPosId, this.url);
	}
	
	protected String getUrl() {
		return this.url;
	}
	protected void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * 广告展示后调用,上报 	本方法只能提供上报方法，上报的一些状态需要外界控制
	 * @param ctx
	 */
	public void doShowReport(Activity ctx) {
		// Returns without reporting when there are no tracking URLs or no Activity.
		if (this.trackUrl == null || ctx == null) {
			return;
		}
		
		for (int idx=0; idx< trackUrl.length; idx++ ) {
			// Empty entries are skipped. With two URLs where one is empty, only one is loaded.
			if (!TextUtils.isEmpty(trackUrl[idx])) {
				AdLog.logDebug("myTag doView report url : " + trackUrl[idx]);
				WebViewLoader.loadUrl2(ctx, trackUrl[idx]);
			}
		}
	}
	
	public String getDesc() {
		return desc;
	}
	protected void setDesc(String desc) {
		this.desc = desc;
	}
}
