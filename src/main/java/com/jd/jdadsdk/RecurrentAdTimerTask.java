/*
 * TimerTask that, on the Timer's thread, only sends message 1 to the owner's reloadHandler,
 * leaving the reload to that handler.
 */
package com.jd.jdadsdk;

import java.util.TimerTask;

/**
 * 定时刷新任务
 */
class RecurrentAdTimerTask extends TimerTask {
	final RecurrentAd owner;
	
	RecurrentAdTimerTask(RecurrentAd owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AdLog.logInfo("JDRecurrentAdTask reload the webview, triggered by timer event");
		owner.reloadHandler.sendEmptyMessage(1);
	}
}
