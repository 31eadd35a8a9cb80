package com.dorvirix.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirix.uitools.EventTools;
import com.dorvirix.uitools.UITools;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose screen is a full-size HFViewGroup (contentView), built in initContentView.
 * Overlays (masks) go above it in the window's content frame.
 */
public class HFActivity extends Activity {
    /** The activity in the foreground (the last one created or resumed). */
    public static HFActivity topActivity;

    /** Its messages go to handleMessage. */
    public Handler handler;
    protected HFViewGroup contentView;

    private final List<View.OnKeyListener> onKeyListeners = new ArrayList<View.OnKeyListener>();
    private final List<View> topMasks = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topActivity = this;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HFActivity.this.handleMessage(msg);
            }
        };
        if (UITools.screenWidth == 0 || UITools.screenHeight == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            UITools.screenWidth = dm.widthPixels;
            UITools.screenHeight = dm.heightPixels;
        }
        contentView = new HFViewGroup(this);
        contentView.hfSetSize(UITools.screenWidth, UITools.screenHeight);
        setContentView(contentView);
        initContentView(savedInstanceState);
    }

    /** Builds the screen in contentView; called from onCreate. */
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    /** Receives the messages sent through handler. */
    public void handleMessage(Message msg) {
    }

    /** Fits contentView to the screen size measured by UITools.init. */
    public void updateContentSize() {
        contentView.hfSetSize(UITools.screenWidth, UITools.screenHeight);
    }

    private ViewGroup maskLayer() {
        return (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /** Adds an overlay above the screen (below the overlays added with addMaskViewTop) and returns it. */
    public <T extends View> T addMaskViewCenter(T view) {
        ViewGroup layer = maskLayer();
        int index = layer.getChildCount();
        for (int i = 0; i < layer.getChildCount(); ++i) {
            if (topMasks.contains(layer.getChildAt(i))) {
                index = i;
                break;
            }
        }
        layer.addView(view, index);
        return view;
    }

    /** Adds an overlay above everything and returns it. */
    public <T extends View> T addMaskViewTop(T view) {
        ViewGroup layer = maskLayer();
        for (int i = topMasks.size() - 1; i >= 0; --i) {
            if (topMasks.get(i).getParent() != layer) {
                topMasks.remove(i);
            }
        }
        layer.addView(view);
        topMasks.add(view);
        return view;
    }

    /** The listeners see key presses first (the last added first); one returning true takes the key. */
    public void addOnKeyListener(View.OnKeyListener listener) {
        if (!onKeyListeners.contains(listener)) {
            onKeyListeners.add(listener);
        }
    }

    public void removeOnKeyListener(View.OnKeyListener listener) {
        onKeyListeners.remove(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        List<View.OnKeyListener> listeners = new ArrayList<View.OnKeyListener>(onKeyListeners);
        for (int i = listeners.size() - 1; i >= 0; --i) {
            View.OnKeyListener listener = listeners.get(i);
            View v = listener instanceof View ? (View) listener : contentView;
            if (listener.onKey(v, keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (EventTools.isTouchEventDisabled()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (EventTools.isAnyEventDisabled()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public int dp(int dp) {
        return UITools.dip2px(dp);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Writes to the log. */
    public void print(Object o) {
        Log.d(getClass().getSimpleName(), String.valueOf(o));
    }
}
