/*
 * Keeps one process-wide instance that maps each activity to its banner. show creates, attaches
 * and loads a banner on every call. onDestroy sweeps the whole map and releases only the banners
 * of activities whose isDestroyed is true.
 */
package com.ralrirel.app.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.jdadsdk.JDBannerAdView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告位：在页面的广告容器里放京东横幅广告(JDBannerAdView，广告位编号即sid)并加载；
 * 页面销毁时取下并释放它的广告。
 */
public class AdViewUtil {

    private static AdViewUtil instance;

    /** 各页面的横幅广告（前一页面可能晚于后一页面销毁） */
    private final Map<Activity, JDBannerAdView> banners = new HashMap<Activity, JDBannerAdView>();

    public static AdViewUtil getInstant() {
        if (instance == null)
            instance = new AdViewUtil();
        return instance;
    }

    /** slotId: 页面的广告位编号(1-10, 13) */
    public void show(Activity activity, FrameLayout container, int slotId) {
        JDBannerAdView banner = new JDBannerAdView(activity, String.valueOf(slotId), JDBannerAdView.Banner_320_50);
        container.addView(banner.getView());
        banner.loadAds();
        // A second show for the same activity replaces its entry in the map.
        banners.put(activity, banner);
    }

    /** 释放已销毁页面的广告 */
    public void onDestroy() {
        for (Iterator<Map.Entry<Activity, JDBannerAdView>> it = banners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, JDBannerAdView> entry = it.next();
            // Activities still alive keep their banners until a later sweep.
            if (!entry.getKey().isDestroyed())
                continue;
            View view = entry.getValue().getView();
            // Detach from the container only if the view is still attached somewhere.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            entry.getValue().destroy();
            // Removing through the iterator lets the map shrink while it is being walked.
            it.remove();
        }
    }
}
