package com.ralrirel.app.onclicklistener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralrirel.app.R;

/**
 * Pressed look of the task submit buttons: green text on the selected background while held.
 * It does not consume the touch, so the button's click still fires.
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
