package com.ralrirel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.result.ConfigResult;
import com.ralrirel.app.setting.InfoActivity;
import com.ralrirel.app.setting.InfoReviseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's profile, report, bookings, help and news screens, started as Main_Home's views start them. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // as the app loads it at start: cfg into ConfigManager
        ConfigManager.instance.init(new Gson().fromJson(Backend.post("cfg"), ConfigResult.class));
    }

    private static void tap(Activity activity, String text) {
        View view = Backend.findText(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not shown", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsStoredDataAndStoresChanges() throws Exception {
        HttpData.setMemberID("5101");
        Backend.post("members", "ref", "revise", "height", "162");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent()).setup().get();
        Backend.waitFor(() -> Backend.screenText(info).contains("162 CM"));

        // a picker: the row, then the value
        ((View) Backend.findText(info.getWindow().getDecorView(), "经期").getParent()).performClick();
        Backend.settle();
        tap(info, "3 天");
        Backend.waitFor(() -> Backend.screenText(info).contains("3 天"));
        assertEquals(3, Backend.member().mtlDays);

        // the disease history through InfoReviseActivity
        View title = Backend.findText(info.getWindow().getDecorView(), "疾病史"); // the row below the title
        ViewGroup rows = (ViewGroup) title.getParent();
        rows.getChildAt(rows.indexOfChild(title) + 1).performClick();
        Intent revise = shadowOf(info).getNextStartedActivity();
        assertEquals(InfoReviseActivity.class.getName(), revise.getComponent().getClassName());
        InfoReviseActivity page = Robolectric.buildActivity(InfoReviseActivity.class, revise).setup().get();
        ((View) Backend.findText(page.getWindow().getDecorView(), "贫血").getParent()).performClick();
        ((View) Backend.findTagged(page.getWindow().getDecorView(), 50002)).performClick();
        Backend.waitFor(page::isFinishing);
        assertEquals("贫血", Backend.member().oldProfile.get("disease_log"));
        shadowOf(info).receiveResult(revise, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(Backend.screenText(info).contains("贫血"));

        InfoActivity again = Robolectric.buildActivity(InfoActivity.class, new Intent()).setup().get();
        Backend.waitFor(() -> Backend.screenText(again).contains("3 天") && Backend.screenText(again).contains("贫血"));
    }
}
