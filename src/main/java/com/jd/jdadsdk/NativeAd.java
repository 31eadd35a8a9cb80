/*
 * Requests native ads for a position. The constructor stores the context, position id and listener
 * and triggers the config check. loadAd validates the count and image size, sets the request
 * parameters and builds a NativeAdLoader, whose results go through NativeAdResponseListener to the
 * listener.
 */
package com.jd.jdadsdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * 
 * @Description : for 广告申请
 */
public class NativeAd extends ConstuctRequest {

	private Context mActivity;
	String mPosId;
	NativeAdListener mListener;
	private NativeAdLoader mNativeAdControl;
	
	public NativeAd(Context ctx, String sid, NativeAdListener listener) {
		super(ctx, sid, "native");
		mActivity = ctx;
		mPosId = sid;
		mListener = listener;

		ConfigManager2.loadConfig(ctx, sid);
	}

	/**
	 * 
	 * @param rowCount
	 *            本次请求返回的广告条目数量， 1-20
	 * @param imgSize
	 *            创意的长度和高度  [80, 640]
	 */
	public void loadAd(int rowCount, int imgSize) {
		// A count outside 1 to 20 returns with no request and no callback.
		if (rowCount <= 0 || rowCount > 20) {
			return;
		}
		
		// The image size is clamped, so 50 becomes 80 and 1000 becomes 640. Width and height are
		// the same value, so the creative is square.
		if (imgSize < 80) {		// less than
			imgSize = 80;
		} else if (imgSize > 640) {
			imgSize = 640;
		}
		
		setAdWidth(String.valueOf(imgSize)); // 300x300, 640x640...
		setAdHeight(String.valueOf(imgSize));
		setAdCount(rowCount);

		JSONObject jobj = getAdParams();
		mNativeAdControl = new NativeAdLoader(mActivity, ApiManager.Server + "adx/sdk", jobj, true);
		mNativeAdControl.setListener(new NativeAdResponseListener(this));
	}
}
