package com.jd.jdadsdk;

/**
 * 广告加载监听器
 */

public interface AdLoadListener {
    /**
     * 加载成功回调
     *
     * @param response 返回的数据
     */
    void onLoadSuccess(Response response);

    /**
     * 加载失败回调
     *
     * @param resultCode 返回结果码
     * @param errorMsg   失败信息
     */
    void onLoadFailed(int resultCode, String errorMsg);
}
