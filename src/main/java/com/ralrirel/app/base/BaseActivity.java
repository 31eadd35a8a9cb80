/*
 * Adds a status bar tint, a per-page double-click guard and a destroyed check on top of
 * HFActivity, and keeps a static reference to the page most recently created or resumed, so code
 * can call doubleClick on baseActivity without knowing which page is in front.
 */
package com.ralrirel.app.base;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.dorvirix.view.HFActivity;
import com.ralrirel.app.utils.SystemBarTintManager;

/** 页面基类：HF 框架，加上状态栏颜色和防重复点击 */
public class BaseActivity extends HFActivity {

    /**
     * 最近创建或回到前台的页面；在此之前是一个未挂载的实例，这样系统先恢复
     * 首页（FragmentActivity，不是 BaseActivity）时也能用防重复点击
     */
    public static BaseActivity baseActivity = new BaseActivity();

    /** 两次点击间隔小于此值时，doubleClick() 忽略后一次 */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * Starting at minus the interval lets the first click pass: at elapsed time 0 the gap is 1000,
     * which is not below 1000.
     */
    private long lastClickTime = -CLICK_INTERVAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code that runs during the framework's onCreate already
        // sees this page.
        baseActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        baseActivity = this;
    }

    /** 状态栏设为半透明并染成给定颜色 */
    public void initTitle(int color) {
        // The translucent status flag needs API 19; on older versions only the tint manager is set
        // up.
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
     * 不能连点两次的按钮，每次点击时调用。
     * 可以执行时返回 true；离上次有效点击太近时返回 false。
     */
    public boolean doubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime, so the gap is measured from the last
        // accepted click: clicks at 0, 600 and 1100 ms pass, fail and pass.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** 页面已销毁时为 true，迟到的回调（请求、handler 消息）可以跳过 */
    public boolean isActivityDestroyed() {
        return isDestroyed();
    }
}
