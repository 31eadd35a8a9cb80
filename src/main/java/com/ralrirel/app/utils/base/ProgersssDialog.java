/*
 * Untitled dialog whose only content is an indeterminate ProgressBar on a transparent window
 * background.
 */
package com.ralrirel.app.utils.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * HTTP 请求进行中显示的加载圈：创建时自己显示，由调用方关闭。
 */
public class ProgersssDialog extends Dialog {

    public ProgersssDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }
}
