package com.jd.jdadsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 循环广告定时重新请求的Handler，由RecurrentAdTimerTask触发
 */
class RecurrentAdHandler extends Handler {
	/*定时重新请求广告*/
	private static final int RELOAD = 1;
	final RecurrentAd owner;

	RecurrentAdHandler(RecurrentAd owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == RELOAD) {
			owner.onInit();
		}
	}
}
