/*
 * Extracts the ad markup string from a bid response body by following the root's "seatbid" object,
 * its "bid" array, the first element and its "adm" field. A null response, an empty body or a JSON
 * error leaves getAdMarkup returning null.
 */
package com.jd.jdadsdk;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析类
 */

public class AdMarkupParser {
    /**
     * 广告markup数据
     */
    private String adMarkup;
    private Response response;

    /**
     * 构造方法
     *
     * @param response 网络请求返回数据
     */
    public AdMarkupParser(Response response) {
        this.response = response;
        if (this.response != null && !TextUtils.isEmpty(this.response.getBody())) {
            try {
                JSONObject root = new JSONObject(this.response.getBody());
                // "seatbid" is read as an object and only bid index 0 is used; any other bids are
                // ignored.
                JSONObject seatbid = (JSONObject) root.get("seatbid");
                JSONArray bid = (JSONArray) seatbid.get("bid");
                JSONObject bidObj = (JSONObject) bid.get(0);
                adMarkup = bidObj.get("adm").toString();
            } catch (JSONException e) {
                AdLog.logError("Error when parsing JSon response");
            }
        }
    }

    /**
     * @return 解析的广告数据
     */
    public String getAdMarkup() {
        return adMarkup;
    }
}
