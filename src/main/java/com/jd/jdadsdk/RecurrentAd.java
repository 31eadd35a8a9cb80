/*
 * Requests an ad and retries on a timer. onInit starts a JDAdAsyncTask, or, with no network,
 * reports failure and schedules a retry. onResponse reports success for result code 1000 or
 * failure otherwise, rescheduling when reconnect is set. onPrepare arms a one-shot timer whose
 * task messages reloadHandler, and onReload cancels the timer and the task.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.os.Handler;

import com.jd.util.DeviceUtil;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 循环广告类
 */

public class RecurrentAd extends BaseAds {
    /**
     * 加载次数
     */
    private int loadAttempts = 0;
    /**
     * 定时器
     */
    protected Timer reloadTimer;
    /**
     * 循环时间间隔
     */
    protected int reloadInterval = 5000;
    Handler reloadHandler;
    JDAdAsyncTask asyncTask;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param positionId 广告位id
     * @param data       广告数据
     * @param isLive     是否是线上环境
     */
    public RecurrentAd(Context context, String positionId, JSONObject data, boolean isLive) {
        super(context, positionId, data, isLive);
    }


    @Override
    public void onResponse(Response serverResponse) {
        super.onResponse(serverResponse);
        if (serverResponse.getResultCode() == 1000) {
            if (listener != null) {
                listener.onLoadSuccess(serverResponse);
            }
            markAdsShown();
        } else {
            if (listener != null) {
                listener.onLoadFailed(serverResponse.getResultCode(), "params error");
            }
            resetState();
            // Failed responses reschedule only while reconnect is set; success never schedules
            // here.
            if (reconnect) {
                AdLog.logDebug("lazyReload: reconnecting server to fetch html...");
                onPrepare();
            }
        }
    }

    @Override
    protected void onInit() {
        // Only the first two calls do anything: loadAttempts 0 and 1 pass, and from 2 on onInit
        // returns at once.
        if (loadAttempts > 1) {
            return;
        }
        loadAttempts++;
        if (!DeviceUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onLoadFailed(3000, "no network");
            }
            onPrepare();
        } else {
            // async task to request the ad
            asyncTask = new JDAdAsyncTask(this);
            asyncTask.execute();
        }
    }

    @Override
    protected void onPrepare() {
        // Timer(true) runs on a daemon thread. reloadHandler is set before scheduling so the task
        // finds it non-null, and the task fires once after reloadInterval ms (5000 by default).
        reloadTimer = new Timer(true);
        reloadHandler = new RecurrentAdHandler(this);
        reloadTimer.schedule(new RecurrentAdTimerTask(this), reloadInterval);
    }


    @Override
    protected void resetState() {
        state = AdState.Ads_Default;
    }

    @Override
    protected void markAdsShown() {
        state = AdState.Ads_Ads;
    }

    /**
     * 停止定时器和异步任务
     */
    @Override
    public void reload() {
        onReload();
    }

    /**
     * 取消定时器和异步任务
     */
    @Override
    public void onReload() {
        if (null != reloadTimer) {
            reloadTimer.cancel();
            reloadTimer = null;
        }

        if (null != asyncTask) {
            // cancel(false) marks the task cancelled without interrupting a request already
            // running.
            asyncTask.cancel(false);
            asyncTask = null;
        }
    }

    @Override
    protected void initHeaders() {
        headers = new HashMap<String, String>();
        // JSON request and response headers, plus an OpenRTB version header of 2.0.
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("x-openrtb-version", "2.0");
    }
}
