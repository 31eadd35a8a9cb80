/*
 * Swaps a button between two backgrounds and two text colours on touch down and touch up. Other
 * actions, such as moves, change nothing.
 */
package com.ralrirel.app.onclicklistener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralrirel.app.R;

/**
 * 任务提交按钮的按下效果：按住时选中背景、绿色文字。
 * 不消费触摸事件，按钮的点击照常触发。
 */
public class TaskSubmitonTouch implements View.OnTouchListener {

    private final Context context;
    private final Button button;

    public TaskSubmitonTouch(Context context, Button button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This restyles the stored button, not v, so the listener can be attached to a view other
        // than the one it restyles.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.tground_select);
            button.setTextColor(context.getResources().getColor(R.color.bggreen));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.tground);
            button.setTextColor(context.getResources().getColor(R.color.white));
        }
        return false;
    }
}
