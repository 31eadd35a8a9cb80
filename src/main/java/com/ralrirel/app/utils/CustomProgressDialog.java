/*
 * Dialog with its own style and layout. The given animation resource becomes the image's
 * background and msg the caption, and touches outside do not close it.
 */
package com.ralrirel.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;

/**
 * 加载对话框：帧动画加一行文字。
 */
public class CustomProgressDialog extends Dialog {

    private ImageView image;

    public CustomProgressDialog(Context context, String msg, int animRes) {
        super(context, R.style.progress_dialog);
        setContentView(R.layout.progresslayout);
        setCanceledOnTouchOutside(false);
        image = (ImageView) findViewById(R.id.progress_dialog_img);
        image.setBackgroundResource(animRes);
        ((TextView) findViewById(R.id.progress_dialog_txt)).setText(msg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Drawable background = image.getBackground();
        // Starts the frame animation only once the window has focus and the drawable is attached
        // and able to run. A background that is not an AnimationDrawable stays static.
        if (hasFocus && background instanceof AnimationDrawable)
            ((AnimationDrawable) background).start();
    }
}
