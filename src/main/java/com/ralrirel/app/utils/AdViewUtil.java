package com.ralrirel.app.utils;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the app's banner-ad slot helper (an outside ad service that cannot be had here).
 * It puts no ad into the slot: the container is left empty, so the screens run as without an ad.
 */
public class AdViewUtil {

    private static AdViewUtil instance;

    private FrameLayout container;

    public static AdViewUtil getInstant() {
        if (instance == null)
            instance = new AdViewUtil();
        return instance;
    }

    /** slotId: the ad position of the screen (1-10, 13) */
    public void show(Activity activity, FrameLayout container, int slotId) {
        this.container = container;
        container.removeAllViews();
    }

    public void onDestroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
