/*
 * Bridges NativeAdLoader results to the app's NativeAdListener. A successful response is parsed
 * into NativeAdRefs for the ad's position and delivered as a list, while a failure passes on only
 * the error code and drops the message.
 */
package com.jd.jdadsdk;

class NativeAdResponseListener implements AdLoadListener {

	final NativeAd nativeAd;
	
	NativeAdResponseListener(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public void onLoadSuccess(Response response) {
		AdLog.logDebug("myTag NativeAd resp : " + response.getBody());
		if (response != null) {
			NativeAdParser parser = new NativeAdParser(response, nativeAd.mPosId);			
			// dispatch events
			if (nativeAd.mListener != null) {
				nativeAd.mListener.onLoadAd(parser.getAds());
			}
		}
	}

	@Override
	public void onLoadFailed(int erroCode, String msg) {
		if (nativeAd.mListener != null) {
			nativeAd.mListener.onLoadFailed(erroCode);
		}
	}

}
