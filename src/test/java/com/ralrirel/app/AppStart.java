package com.ralrirel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the launcher the manifest names (FlashActivity) against the backend
 * stand-in, through to DailyManagerActivity and its four tabs, and prints what the screen shows at each step.
 * Not part of the test suite (its name is not a test name); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        System.out.println("backend stand-in: " + server.getBaseUrl());

        Context app = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so whatever launcher it names is the one that runs.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity flash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("FlashActivity (splash)", flash);
        final ViewPager pager = (ViewPager) flash.findViewById(R.id.viewPager);
        // On the first run FlashActivity shows the guide pager; otherwise it finishes by itself.
        Backend.waitFor(() -> pager.getAdapter() != null || flash.isFinishing());
        show("FlashActivity after upgrade, install, screen, cfg (first run: guide page)", flash);
        if (!flash.isFinishing())
            pager.findViewById(R.id.start).performClick();

        Intent next = shadowOf(flash).getNextStartedActivity();
        final DailyManagerActivity home = Robolectric.buildActivity(DailyManagerActivity.class, next).setup().get();
        Backend.settle();
        show("DailyManagerActivity: home tab", home);
        // tabs and ids are parallel arrays; the last click returns to the home tab.
        String[] tabs = { "services", "learning", "me", "home" };
        int[] ids = { R.id.kankan, R.id.xuetang, R.id.wode, R.id.beibei };
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Backend.settle();
            show("DailyManagerActivity: " + tabs[i] + " tab", home);
        }
        server.stop();
    }

    private static void show(String step, Activity activity) {
        System.out.println("== " + step);
        System.out.println("   " + Backend.screenText(activity));
    }
}
