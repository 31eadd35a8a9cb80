/*
 * Drives the older home's quick menu and the lottery wheel under Robolectric against the local
 * Backend server, then checks both the screens and the records the server keeps for the member.
 * Each test sets a member ID, opens Main_Home through Backend.oldHome, finds the MenuDialog it
 * shows, and waits until the entries carry text before tapping one. Robolectric only records the
 * screens an activity starts, so next() builds each one from its recorded Intent. The lottery test
 * edits the server's prize list in place and puts the old odds back in a finally block.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvirix.tools.Prefs;
import com.jalvazo.lotterywheel.SecondActivity;
import com.jalvazo.lotterywheel.dialog.RewardBaseDialog;
import com.jalvazo.lotterywheel.dialog.RewardFirstBaseDialog;
import com.ralrirel.app.backup.ReportBadActivity;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.task.TaskManager;
import com.ralrirel.wang.activity.PlChoose;
import com.ralrirel.wang.activity.ReportGoodActivity;
import com.ralrirel.wang.activity.ReportLoading;
import com.ralrirel.wang.dialog.MenuDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's quick menu: the ovulation-test method (PlChoose), the report (ReportLoading), and the lottery wheel. */
@RunWith(RobolectricTestRunner.class)
public class OldMenuReportLotteryTest {

    /**
     * Both are set by openQuickMenu: home is the activity whose started intents next() reads, and
     * menu is the dialog whose entries the tests tap.
     */
    private Main_Home home;
    private MenuDialog menu;

    @Before
    public void setUp() {
        Backend.start();
        // the old screens animate without end: frames come only as the clock moves, as on a device
        ShadowChoreographer.setPaused(true);
        // TaskManager.instance is a shared singleton, so a task list left by an earlier test is
        // emptied before a new home loads its own.
        TaskManager.instance.tasklist.clear();
    }

    /** A returning member opens the old home, which shows the quick menu once its entries have loaded. */
    private void openQuickMenu(String member) throws Exception {
        HttpData.setMemberID(member);
        Prefs.setBoolean("guide", true);
        home = Backend.oldHome();
        // Keeps the last MenuDialog among every dialog shown so far; if none was shown, menu stays
        // null and the wait below cannot read its label.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof MenuDialog)
                menu = (MenuDialog) d;
        // The labels fill in only after the entries load, so the fourth label having text is taken
        // as the sign that the menu can be tapped.
        Backend.waitFor(() -> ((TextView) menu.findViewById(R.id.txt_four_1)).getText().length() > 0);
    }

    /**
     * Waits until the given activity has recorded a started Intent, then takes that Intent off the
     * queue. It loads the class the Intent names and builds that activity with setup(), passing
     * the same Intent so the new screen sees its extras. For example, next(next(home)) follows
     * home to the loading screen and then the loading screen to the report it opens.
     */
    private Activity next(Activity from) throws Exception {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void theChosenOvulationTestMethodIsStored() throws Exception {
        // Each test uses its own member ID, so answers that other tests store under other IDs are
        // not read here.
        openQuickMenu("5111");
        assertEquals("选择测排卵方法", ((TextView) menu.findViewById(R.id.txt_one_1)).getText().toString());
        Backend.tap(menu.findViewById(R.id.one_1));
        PlChoose choose = (PlChoose) next(home);

        Backend.tap(choose.findViewById(R.id.pl)); // 排卵试纸
        // The choice reaches the member's record on the server only after its request completes,
        // so the test waits on that record before it settles the screen and reads the toast.
        Backend.waitFor(() -> Backend.member().menuChoices.get("1") != null);
        Backend.settle();
        assertEquals("11", Backend.member().menuChoices.get("1"));
        assertTrue(((CheckBox) choose.findViewById(R.id.pl)).isChecked());
        assertTrue(Backend.screenText(choose).contains("选择成功！"));
    }

    @Test
    public void theReportOpensOnceATaskIsAnsweredGoodWithoutProblemsElseBad() throws Exception {
        openQuickMenu("5112");
        assertEquals("备孕状态", ((TextView) menu.findViewById(R.id.txt_three_1)).getText().toString());
        Backend.tap(menu.findViewById(R.id.three_1));
        Backend.settle();
        // With no task answered, the report entry only shows a toast; assertNull confirms that no
        // Intent was queued.
        assertEquals("报告还没出来，做完任务后查看。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A "yes" answer to task 311 makes the report available, and the loading screen then hands
        // over to the good report.
        Backend.post("notice", "ntype", "task", "not_id", "311", "nt_cnt", "{\"yes\":[\"yes\"]}");
        Backend.tap(menu.findViewById(R.id.three_1));
        ReportLoading loading = (ReportLoading) next(home);
        ReportGoodActivity good = (ReportGoodActivity) next(loading);
        // The score fills in after the report loads, so the test waits for "100" before settling
        // the screen and checking the other fields.
        Backend.waitFor(() -> "100".equals(((TextView) good.findViewById(R.id.score)).getText().toString()));
        Backend.settle();
        assertEquals("100", ((TextView) good.findViewById(R.id.score)).getText().toString());
        assertEquals("当前备孕状况：很好", ((TextView) good.findViewById(R.id.level)).getText().toString());
        assertEquals("低", ((TextView) good.findViewById(R.id.title_four)).getText().toString());

        Backend.post("notice", "ntype", "task", "not_id", "304", "nt_cnt", "{\"yes\":[\"yes\"]}"); // 35 or older: a risk
        Backend.tap(menu.findViewById(R.id.three_1));
        // Here the loading screen leads to ReportBadActivity instead, which the score of 88
        // checked below matches.
        ReportBadActivity bad = (ReportBadActivity) next(next(home));
        Backend.waitFor(() -> Backend.screenText(bad).contains("问题分析：35岁以上怀孕的风险会增加"));
        // part is the title of the first problem in the server's task log; the screen must show it
        // followed by " |" and must never print "null".
        String screen = Backend.screenText(bad), part = Backend.post("rt_log").getAsJsonArray("qs_list").get(0).getAsJsonObject().get("title").getAsString();
        assertTrue(screen, screen.contains("88") && screen.contains("良好") && screen.contains(part + " |") && !screen.contains("null"));
    }

    /**
     * Returns the first claim whose member_id equals the given member, or null until a claim has
     * been stored. It scans under the store's lock so that it does not iterate while the server
     * may be adding to the list.
     */
    private static Json claim(String member) {
        List<Json> claims = Backend.server().store().claims;
        synchronized (Backend.server().store()) {
            for (Json c : claims)
                if (member.equals(c.get("member_id")))
                    return c;
        }
        return null;
    }

    @Test
    public void aSecondSpinNeedsAShareAndTheClaimIsStoredForThePrizeShown() throws Exception {
        HttpData.setMemberID("5113");
        List<Json> prizes = Backend.server().store().prizes;
        // The first prize record is edited in place in the server's store; odds keeps the old
        // probability so the finally block can restore it.
        Json first = prizes.get(0);
        Object odds = first.get("probability");
        first.put("probability", 100000); // every draw lands on the first prize
        try {
            // With one spin already counted, the next tap on the pointer asks for a share before
            // it spins.
            AppSettings.setPrefInt(RuntimeEnvironment.getApplication(), "number", 1); // the first spin was used, no prize
            SecondActivity wheel = Robolectric.buildActivity(SecondActivity.class).setup().get();
            // The prize rows come from the server, so the pointer is tapped only once the list has
            // entries.
            Backend.waitFor(() -> ((android.widget.ListView) wheel.findViewById(R.id.listView)).getCount() > 0);

            Backend.tap(wheel.findViewById(R.id.point));
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share instanceof RewardFirstBaseDialog);
            Backend.tap(share.findViewById(R.id.btn_ok)); // share (the WeChat stand-in sends nothing)
            // Runs the work the share button posted to the main looper before the pointer is
            // tapped again.
            shadowOf(Looper.getMainLooper()).idle();

            Backend.tap(wheel.findViewById(R.id.point));
            // The reward dialog appears only after the second spin ends, hence the wait rather
            // than an immediate read.
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardBaseDialog);
            Dialog reward = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) reward.findViewById(R.id.reward)).getText().toString().contains("往返机票"));
            // With the phone field empty, the dialog refuses the claim with a toast and stays
            // open.
            Backend.tap(reward.findViewById(R.id.btn_ok)); // no phone yet
            assertEquals("您输入的手机号码不正确!", ShadowToast.getTextOfLatestToast());
            assertTrue(reward.isShowing());

            ((EditText) reward.findViewById(R.id.phone)).setText("13800138000");
            Backend.tap(reward.findViewById(R.id.btn_ok));
            // The claim is sent to the server in the background; the test waits until the store
            // holds it before checking its phone and prize.
            Backend.waitFor(() -> claim("5113") != null);
            Json claim = claim("5113");
            assertEquals("13800138000", claim.get("phone"));
            assertEquals("往返机票", claim.get("prize"));
        } finally {
            // Puts the saved probability back whether or not the assertions pass.
            first.put("probability", odds);
        }
    }
}
