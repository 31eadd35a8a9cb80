/*
 * Drives three backup screens through Robolectric against a backend server started for each test,
 * then checks what the server's store recorded. Each test builds its screen from the intent that
 * menuIntent makes, which carries menuId and catId extras. It taps the confirm view, waits until
 * the screen is finishing, and reads the member's store entry while holding the store's lock. The
 * food test chains four screens, building each one from the intent the previous one started, and
 * ends on the nutrition report.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrirel.app.backup.ByYingyangReport;
import com.ralrirel.app.backup.Byyingyang;
import com.ralrirel.app.backup.ByyingyangTest;
import com.ralrirel.app.backup.FoodChoose;
import com.ralrirel.app.backup.TfManager;
import com.ralrirel.app.backup.YjManager;
import com.ralrirel.app.net.HttpData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backup cycle and food screens answer tasks of the older version through `notice` (296, 295, 301).
 * The quick menu (app.dialog.MenuDialog) that opens them is started by nothing, so they start as it starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BackupTasksTest {

    /**
     * Static, so the count carries across the separate instance JUnit creates for each test; setUp
     * bumps it first, giving ids backup-1, backup-2 and so on within one run.
     */
    private static int members;
    private BackendServer server;
    private String member;

    @Before
    public void setUp() {
        server = Backend.start();
        member = "backup-" + (++members);
        // Requests the screens send carry this id through HttpData, so store().member(member)
        // below looks up the same member the screen reported for.
        HttpData.setMemberID(member);
    }

    @Test
    public void periodFeedbackStoresTodayAsPeriodStart() throws Exception {
        // setup() takes the activity through create, start and resume, so the ensure view exists
        // and is laid out before it is tapped.
        final YjManager screen = Robolectric.buildActivity(YjManager.class, menuIntent(YjManager.class, "21", "2")).setup().get();
        Backend.tap(Backend.shown(screen.findViewById(R.id.ensure)));
        // Waiting until the screen is finishing places the toast and store checks after the
        // feedback request has been handled.
        Backend.waitFor(finished(screen));
        assertEquals("月经反馈成功", ShadowToast.getTextOfLatestToast());
        // The store is read under its own monitor, the lock every test here takes, so these reads
        // do not interleave with writes made while holding it.
        synchronized (server.store()) {
            Store.Member m = server.store().member(member);
            assertTrue(m.taskAnswers.containsKey(296));
            // Compared with LocalDate.now() at check time, so the feedback is expected to record
            // the day of the tap as the period start.
            assertEquals(LocalDate.now(), m.lastPeriod().start);
        }
    }

    @Test
    public void intercourseFeedbackStoresYesterday() throws Exception {
        final TfManager screen = Robolectric.buildActivity(TfManager.class, menuIntent(TfManager.class, "20", "2")).setup().get();
        Backend.tap(Backend.shown(screen.findViewById(R.id.ensure)));
        Backend.waitFor(finished(screen));
        assertEquals("同房反馈成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // sexDates is turned into a list through toArray, so the check proves both that
            // exactly one date was stored and that it is yesterday's.
            assertEquals(Arrays.asList(LocalDate.now().minusDays(1)), Arrays.asList(server.store().member(member).sexDates.toArray()));
        }
    }

    @Test
    public void foodChoiceIsStoredOnlyWhenEveryQuestionIsAnsweredAndGivesTheNutritionReport() throws Exception {
        Byyingyang start = Robolectric.buildActivity(Byyingyang.class, menuIntent(Byyingyang.class, "31", "3")).setup().get();
        Backend.tap(Backend.shown(start.findViewById(R.id.ensure)));
        // The start screen does not finish on ensure; it starts FoodChoose, whose intent is read
        // back from the shadow and used to build the next screen.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(FoodChoose.class.getName(), intent.getComponent().getClassName());
        final FoodChoose screen = Robolectric.buildActivity(FoodChoose.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listView);
        // Rows exist only once the questions have loaded; tapping earlier would find no child at
        // index 0.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        // Arguments are row then answer: row 0 gets two answers, row 1 one and row 2 none, so the
        // first press of next must be refused.
        tapAnswer(list, 0, 2); // 鱼肉蛋奶 (several may be picked)
        tapAnswer(list, 0, 3); // 油炸零食
        tapAnswer(list, 1, 2); // 8杯以上 (one only)
        Backend.tap(Backend.shown(screen.findViewById(R.id.next)));
        assertEquals("有题目漏选啦", ShadowToast.getTextOfLatestToast());
        // settle lets pending work run, so the check that task 301 was not stored is made after
        // any request could have landed.
        Backend.settle();
        synchronized (server.store()) {
            assertFalse(server.store().member(member).taskAnswers.containsKey(301));
        }
        // With two answers in row 2, every row now has one, and next goes through.
        tapAnswer(list, 2, 2); // 钙片
        tapAnswer(list, 2, 3); // 铁剂
        Backend.tap(Backend.shown(screen.findViewById(R.id.next)));
        Backend.waitFor(finished(screen));
        synchronized (server.store()) {
            // All five picks are stored under key yes of task 301, in row order and in tap order
            // within a row: 2 + 1 + 2 = 5 values.
            assertEquals(Arrays.asList("鱼肉蛋奶", "油炸零食", "8杯以上", "钙片", "铁剂"), server.store().member(member).taskAnswers.get(301).values.get("yes"));
        }
        // The loading screen is built from the intent FoodChoose started and finishes on its own;
        // the report is built from the intent it then started.
        ByyingyangTest loading = Robolectric.buildActivity(ByyingyangTest.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Backend.waitFor(finished(loading));
        ByYingyangReport report = Robolectric.buildActivity(ByYingyangReport.class, shadowOf(loading).getNextStartedActivity()).setup().get();
        final ListView advice = (ListView) report.findViewById(R.id.goodslist);
        Backend.waitFor(() -> advice.getAdapter().getCount() > 0);
        // One advice row, yet both phrases must appear somewhere in the report's screen text.
        assertEquals(1, advice.getAdapter().getCount());
        String text = Backend.screenText(report);
        assertTrue(text, text.contains("补充蛋白质和维生素") && text.contains("你有油炸零食的表现"));
    }

    private static Intent menuIntent(Class<?> screen, String menuId, String catId) {
        // Both extras are strings, so the screens read them as strings rather than ints.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("menuId", menuId).putExtra("catId", catId);
    }

    private static Callable<Boolean> finished(final Activity screen) {
        // Wrapped as a Callable so Backend.waitFor can poll it; isFinishing turns true once the
        // activity has called finish.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }

    /** Taps answer j of question row i, then lets the screen's handler mark it. */
    private static void tapAnswer(ListView list, int i, int j) {
        // getChildAt counts visible children, so index i matches adapter position i only while the
        // first row is the first visible child.
        Backend.tap(Backend.shown(((ViewGroup) list.getChildAt(i).findViewById(R.id.answerList)).getChildAt(j)));
    }
}
