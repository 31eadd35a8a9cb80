package com.ralrirel.app.base;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.dorvirix.view.HFActivity;
import com.ralrirel.app.utils.SystemBarTintManager;

/** Base of the app's screens: the HF frame plus the status-bar colour and a guard against repeated taps. */
public class BaseActivity extends HFActivity {

    /**
     * the last screen created or brought to the front; until then a detached instance, so the home tab
     * (a FragmentActivity, not a BaseActivity) can use the tap guard when Android restores it first
     */
    public static BaseActivity baseActivity = new BaseActivity();

    /** taps closer together than this are ignored by doubleClick() */
    private static final long CLICK_INTERVAL = 1000;

    private long lastClickTime = -CLICK_INTERVAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        baseActivity = this;
    }

    /** Makes the status bar translucent and tints it with the given colour. */
    public void initTitle(int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(color);
    }

    /**
     * Call on each tap of a button that must not fire twice in a row.
     * Returns true when the tap may go ahead, false when it follows the previous accepted tap too closely.
     */
    public boolean doubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** True once the screen is destroyed, so late callbacks (requests, handler messages) can skip their work. */
    public boolean isActivityDestroyed() {
        return isDestroyed();
    }
}
