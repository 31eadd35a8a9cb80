/*
 * Lets a WebView take part in HF framework layout. It lazily creates a single HFFrame for itself,
 * and that frame rewrites both measure specs before WebView measures.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.webkit.WebView;

import com.dorvirix.view.HFFrame;
import com.dorvirix.view.HFFrameView;

/** 用 HF 框架 API 摆放的 WebView */
public class HFWebView extends WebView implements HFFrameView<HFWebView> {
    private HFFrame frame;

    public HFWebView(Context context) {
        super(context);
    }

    @Override
    public HFFrame hfFrame() {
        if (frame == null) {
            frame = new HFFrame(this);
        }
        return frame;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(hfFrame().widthSpec(widthMeasureSpec), hfFrame().heightSpec(heightMeasureSpec));
    }
}
