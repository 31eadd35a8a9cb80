/*
 * Timer task that posts message 1, the banner's LOOP_REQUEST value, to its mHandler on each tick.
 */
package com.jd.jdadsdk;

import java.util.TimerTask;

class LoopRequestTask extends TimerTask {
	
	final JDBannerAdView adView;
	
	LoopRequestTask(JDBannerAdView bannerView) {
		adView = bannerView;	
	}
	
	@Override
	public void run() { 
		adView.mHandler.sendEmptyMessage(1);	
	}
}
