/*
 * Timer task that posts message 2, the banner's LOOP_VIEW value, to its mHandler on each tick.
 */
package com.jd.jdadsdk;

import java.util.TimerTask;

class LoopViewTask extends TimerTask {

	final JDBannerAdView adView;
	
	LoopViewTask(JDBannerAdView bannerView) {
		adView = bannerView;
	}

	@Override
	public void run() {
		adView.mHandler.sendEmptyMessage(2);
	}
}
