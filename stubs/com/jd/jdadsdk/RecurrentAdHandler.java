// Stand-in for com.jd.jdadsdk.RecurrentAdHandler of the JD ad SDK (missing from its source here), written from
// its callers: RecurrentAd.onPrepare() creates it, and RecurrentAdTimerTask sends it what=1 after the reload
// interval; it then asks the ad again on the main thread (RecurrentAd.onInit() caps the attempts).
package com.jd.jdadsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecurrentAdHandler extends Handler {
    private static final int RELOAD = 1;
    final RecurrentAd owner;

    RecurrentAdHandler(RecurrentAd owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == RELOAD)
            owner.onInit();
    }
}
