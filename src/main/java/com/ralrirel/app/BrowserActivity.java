/*
 * Opens a url in the web page screen this class extends, starting from HFActivity.topActivity;
 * when there is no top activity the call does nothing. The title, the url and the type normal are
 * passed as intent extras.
 */
package com.ralrirel.app;

import android.content.Intent;

import com.dorvirix.view.HFActivity;

/**
 * 网页浏览（旧版页面用）：从当前最上层的页面打开一个网址，页面同 WebviewNewActivity。
 */
public class BrowserActivity extends WebviewNewActivity {

    public static void open(String url) {
        open(null, url);
    }

    /** title 为空时标题栏不显示文字 */
    public static void open(String title, String url) {
        HFActivity activity = HFActivity.topActivity;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("target", url);
        intent.putExtra("type", "normal");
        activity.startActivity(intent);
    }
}
