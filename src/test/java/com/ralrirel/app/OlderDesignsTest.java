/*
 * Robolectric tests for the demo menu and for the older diet report, sport report and home tab,
 * each run against a backend whose in-memory store the test seeds first. Every test works as a new
 * member, so store data from one test never shows up in another. The steps are: seed the store,
 * locking on the store object; build the activity; wait for its asynchronously loaded text to
 * appear; then check the views and the intent the screen starts next.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrirel.app.fragment._BeiyunbaoFragment;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.ui.WheelView;
import com.ralrirel.demo.Dialog_Demo;
import com.ralrirel.demo.Main_Demo;
import com.ralrirel.demo.ViewPager_Demo;
import com.ralrirel.demo.Whell_Demo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.Json;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo menu, and the older designs of the diet and sport reports and of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class OlderDesignsTest {

    /**
     * Static because JUnit makes a new instance for each test, so only a class-wide counter can
     * keep the member IDs distinct across the run.
     */
    private static int members;
    private BackendServer server;
    private String member;

    @Before
    public void setUp() {
        server = Backend.start();
        // Gives "older-1", "older-2" and so on, a prefix that keeps these members apart from
        // RecordsTest's "records-N" ones.
        member = "older-" + (++members);
        // Set before any activity in the test is built.
        HttpData.setMemberID(member);
    }

    @Test
    public void demoMenuOpensEachDemo() {
        Main_Demo menu = Robolectric.buildActivity(Main_Demo.class).setup().get();
        click(menu.findViewById(R.id.list_btn));
        // The list button starts no activity, so no intent is queued.
        assertNull(shadowOf(menu).getNextStartedActivity());

        click(menu.findViewById(R.id.dialog_btn));
        // start checks that the queued intent names Dialog_Demo and builds that activity from the
        // same intent.
        Dialog_Demo dialogDemo = start(menu, Dialog_Demo.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Backend.findText(dialog.getWindow().getDecorView(), "对话框示例"));
        dialog.dismiss();
        // Idling the main looper runs the work queued by the dismiss, after which the demo
        // activity is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogDemo.isFinishing());

        click(menu.findViewById(R.id.viewpage_btn));
        ViewPager_Demo pagerDemo = start(menu, ViewPager_Demo.class);
        ViewPager pager = (ViewPager) pagerDemo.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(Backend.screenText(pagerDemo).contains("第1页"));

        click(menu.findViewById(R.id.whell_btn));
        Whell_Demo wheelDemo = start(menu, Whell_Demo.class);
        assertNotNull(Backend.find(wheelDemo.getWindow().getDecorView(), WheelView.class));
    }

    @Test
    public void olderDietReportShowsTheStoredRecords() throws Exception {
        stored(false);
        final _YinshiReportActivity report = Robolectric.buildActivity(_YinshiReportActivity.class).setup().get();
        // The report fills its fields after a network round trip, so the assertions wait for the
        // score text first.
        Backend.waitFor(() -> text(report, R.id.yundong_dian).length() > 0);
        // stored() gives today's record 4 points and the one from three days ago 7, so "4" shows
        // that the report uses today's record.
        assertEquals("4", text(report, R.id.yundong_dian));
        assertEquals("饮食基本均衡", text(report, R.id.yundong_zt));
        assertEquals("今天缺少水果", text(report, R.id.question));
        // Each stored record carries one recommendation, hence one list row.
        assertEquals(1, ((ListView) report.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_xiugai).getVisibility());
    }

    @Test
    public void olderSportReportShowsTheStoredRecords() throws Exception {
        stored(true);
        final _YundongReportActivity report = Robolectric.buildActivity(_YundongReportActivity.class).setup().get();
        Backend.waitFor(() -> text(report, R.id.yundong_dian).length() > 0);
        assertEquals("4", text(report, R.id.yundong_dian));
        assertEquals("运动量不足", text(report, R.id.yundong_zt));
        assertEquals("今天运动量不足", text(report, R.id.question));
        assertEquals(1, ((ListView) report.findViewById(R.id.listView)).getAdapter().getCount());
        click(report.findViewById(R.id.tv_xiugai));
        assertEquals(YundongJiluActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    /** In place of the current home tab, in DailyManagerActivity's frame (the older one counts on the tab bar's badge). */
    @Test
    public void olderHomeFragmentShowsTheStatus() throws Exception {
        // The store is locked while it is seeded, the same lock every other store access in these
        // tests takes.
        synchronized (server.store()) {
            Store.Member m = server.store().member(member);
            m.tests.put("basic", new Store.Test());
            m.height = 160;
            m.weight = 50;
            // This score comes back as the "80" checked below.
            m.hcgScore = 80;
        }
        // its hand animations restart as they end: frames come only as the clock moves, as on a device
        ShadowChoreographer.setPaused(true);
        DailyManagerActivity home = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        final ViewGroup cards = (ViewGroup) home.findViewById(R.id.alllayout);
        Backend.waitFor(() -> cards.getChildCount() == 4); // the current home tab has loaded
        _BeiyunbaoFragment fragment = new _BeiyunbaoFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_frameLayout, fragment).commit();
        // Runs the replace at once, so getView() below is not null.
        home.getSupportFragmentManager().executePendingTransactions();
        final View view = fragment.getView();
        Backend.waitFor(() -> ((TextView) view.findViewById(R.id.score)).getText().length() > 0);
        assertEquals("80", ((TextView) view.findViewById(R.id.score)).getText().toString());
        assertEquals("良好", ((TextView) view.findViewById(R.id.state)).getText().toString());
        assertEquals("正常", ((TextView) view.findViewById(R.id.second_state)).getText().toString());
        // one of the four tests taken: the second stage
        assertEquals(View.GONE, view.findViewById(R.id.firstLayout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.secondLayout).getVisibility());
        assertFalse(((ListView) view.findViewById(R.id.tuijianlist)).getAdapter().isEmpty());
        // the recommendations carry their day from v2/portal's c_time
        long cTime = Backend.post("v2/portal", "v", "231").getAsJsonArray("recommends").get(0).getAsJsonObject().get("c_time").getAsLong();
        // c_time is in seconds, so it is multiplied by 1000 for Date's milliseconds and then
        // formatted in the default time zone.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(cTime * 1000));
        // The day must appear between "| " and " |" separators in the screen's text.
        assertTrue(Backend.screenText(home).contains("| " + day + " |"));
    }

    /** Today's sport or diet record, and an older one, as the submit endpoints keep them. */
    private void stored(boolean sport) {
        // Writes two records: one three days back with 7 points, then today's with 4. Each has one
        // problem, and one recommendation titled with that problem.
        synchronized (server.store()) {
            Store.Member m = server.store().member(member);
            for (int daysAgo : new int[] {3, 0}) {
                Store.Record r = new Store.Record();
                r.point = daysAgo == 0 ? 4 : 7;
                r.status = sport ? "运动量不足" : "饮食基本均衡";
                String problem = sport ? "今天运动量不足" : "今天缺少水果";
                r.problems.add(problem);
                r.recommends.add(Json.obj("title", problem, "content", "多运动、多吃水果"));
                // Fills the sport or the food slot of that day, replacing whatever was there.
                Store.Day day = m.day(Store.today().minusDays(daysAgo));
                if (sport)
                    day.sport = r;
                else
                    day.food = r;
            }
        }
    }

    /**
     * Consumes the next started intent, so each call checks a fresh one.
     */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View view) {
        Backend.tap(view);
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
