/*
 * Walks the home tab's test cards, and the screens they open, through Robolectric against a
 * backend started for each test. It checks both the member record in the server store and what the
 * report screens show. home() builds DailyManagerActivity and waits for its four cards. start()
 * reads the next started intent, asserts its target class and builds that screen, so a test moves
 * between screens by the intents the app itself sent. took() writes a finished test straight into
 * the member record to reach later states without walking the pages. next() and choose() answer
 * one page of the basic test and of the grid-based risk and check tests.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.FengxiantaskItem_Item;
import com.ralrirel.app.ui.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import server.BackendServer;
import server.Store;

import static com.ralrirel.app.Backend.shown;
import static com.ralrirel.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrirel.app.Backend.shown;
import static com.ralrirel.app.Backend.tap;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's tests: the basic test, the risk tests, the check test, their reports and the test centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTestsTest {

    /**
     * Static, so it keeps counting across the instance JUnit builds for each test; ids run
     * home-tests-1, home-tests-2 and so on, and no test sees another's answers.
     */
    private static int members;
    private BackendServer server;
    private Store.Member member;

    @Before
    public void setUp() {
        server = Backend.start();
        String id = "home-tests-" + (++members);
        HttpData.setMemberID(id);
        // The Member is fetched after HttpData gets the id, the same id the screens send, so
        // assertions and took() work on that member's entry.
        member = server.store().member(id);
    }

    @Test
    public void basicTestStoresAnswersAndShowsReport() throws Exception {
        DailyManagerActivity home = home();
        ViewGroup cards = (ViewGroup) home.findViewById(R.id.alllayout);
        // Card 0 holds the basic test; its task_item_test view starts TaskActivity.
        tap(shown(cards.getChildAt(0).findViewById(R.id.task_item_test)));
        final TaskActivity task = start(home, TaskActivity.class);

        tap(shown(task.findViewById(R.id.nianling_no)));
        // Each next() call taps the page's submit view and waits for that page to hide before the
        // next page is touched.
        next(task, R.id.submit_nianling, R.id.nianling);
        next(task, R.id.submit_shenggao, R.id.shenggao);       // the preset height, weight, period and cycle
        next(task, R.id.submit_tizhong, R.id.tizhong);
        GridView days = (GridView) task.findViewById(R.id.yuejing_gridView);
        // Scans the calendar adapter for the entry whose day value is 12 and keeps its c_time,
        // which is later compared with mtlLastDate; the loop relies on the grid holding a day 12.
        int position = 0;
        while (!"12".equals(String.valueOf(((Map<?, ?>) days.getAdapter().getItem(position)).get("day"))))
            position++;
        String lastPeriod = (String) ((Map<?, ?>) days.getAdapter().getItem(position)).get("c_time");
        // The adapter position is used as the child index, which holds while the grid is not
        // scrolled.
        tap(shown(days.getChildAt(position)));
        ((WheelView) task.findViewById(R.id.wheelview)).selectIndex(4);   // the hidden day wheel: another day
        next(task, R.id.submit_yuejing, R.id.yuejing);
        next(task, R.id.submit_jingqi_zhouqi, R.id.jingqi_zhouqi);
        // From here each page gets one answer tapped, and next() then submits it and waits for it
        // to hide.
        tap(shown(task.findViewById(R.id.one_yjzs)));
        next(task, R.id.submit__yjzs, R.id.yuejing_zhunshi);
        tap(shown(task.findViewById(R.id.one_yjlxds)));
        next(task, R.id.submit__yjlxds, R.id.yuejing_lxds);
        tap(shown(task.findViewById(R.id.four_yjlxzk)));
        next(task, R.id.submit__yjlxzk, R.id.yuejing_lxzk);
        tap(shown(task.findViewById(R.id.three_yjtjzk)));
        next(task, R.id.submit__yjtjzk, R.id.yuejing_tjzk);
        tap(shown(task.findViewById(R.id.nine_yjbszz)));
        next(task, R.id.submit__yjbszz, R.id.yuejing_bszk);
        tap(shown(task.findViewById(R.id.eight_bnstzz)));
        next(task, R.id.submit__bnstzk, R.id.bannian_stzk);
        tap(shown(task.findViewById(R.id.four_bnstgj)));
        next(task, R.id.submit__bnstgj, R.id.bannian_stgj);
        tap(shown(task.findViewById(R.id.four_bnstjb)));
        // The last page is submitted by tapping alone: it is not waited on to hide, because the
        // activity finishes instead.
        tap(shown(task.findViewById(R.id.submit__bnstjb)));
        Backend.waitFor(() -> task.isFinishing());

        // Answers are kept per test type, keyed by question id, each a list of answer ids.
        Store.Test answers = member.tests.get("basic");
        assertEquals(Arrays.asList(4), answers.answers.get(315));
        assertEquals(Arrays.asList(199), answers.answers.get(417));   // 经血: none of these
        assertEquals(Arrays.asList(202), answers.answers.get(418));   // 痛经: the third answer
        // The body values are the ones left on the untouched pickers, and the period start is the
        // grid date picked above.
        assertEquals(160, member.height);
        assertEquals(50f, member.weight, 0f);
        assertEquals(lastPeriod, member.mtlLastDate.toString());
        assertEquals(28, member.mtlCycle);
        assertEquals(5, member.mtlDays);

        // The report is started by TaskActivity, not by home, with type basic.
        final BeiyunReportActivity report = start(task, BeiyunReportActivity.class);
        assertEquals("basic", report.getIntent().getStringExtra("type"));
        // loadLayout turning GONE is the sign that the report's data has arrived and its text can
        // be read.
        Backend.waitFor(() -> report.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        String shown = Backend.screenText(report);
        for (String s : new String[] {"良好", "97", "160CM", "50KG", "(正常)", "19.5", "月经周期28天，经期5天", "月经痛经情况"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // One section is expected to be absent, matching the none-of-these answer stored for
        // question 417, while the cramps section is present.
        assertFalse(shown, shown.contains("月经经血情况"));
        // The same home instance is expected to flip card 0 to its done view without being
        // rebuilt.
        Backend.waitFor(() -> cards.getChildAt(0).findViewById(R.id.task_item_done).getVisibility() == View.VISIBLE);
    }

    @Test
    public void basicTestKeepsTheWeightPickedWhenItGoesBackAPage() throws Exception {
        DailyManagerActivity home = home();
        tap(shown(((ViewGroup) home.findViewById(R.id.alllayout)).getChildAt(0).findViewById(R.id.task_item_test)));
        final TaskActivity task = start(home, TaskActivity.class);
        tap(shown(task.findViewById(R.id.nianling_no)));
        next(task, R.id.submit_nianling, R.id.nianling);
        next(task, R.id.submit_shenggao, R.id.shenggao);
        // Drags the weight dial by -200 in x; the weight shown must then differ from the preset
        // 50.
        Backend.touch(task.findViewById(R.id.autoListview), -200, 0);   // the weight dial dragged on
        TextView weight = (TextView) task.findViewById(R.id.tz);
        String picked = weight.getText().toString();
        assertFalse(picked, "50".equals(picked));

        // ahead leads back from the weight page, which is waited on to hide; submitting the height
        // page again returns to weight, and the picked value must still be shown.
        next(task, R.id.ahead, R.id.tizhong);                         // back to the height, then on again
        next(task, R.id.submit_shenggao, R.id.shenggao);
        assertEquals(picked, weight.getText().toString());
    }

    @Test
    public void riskTestStoresAnswersAndShowsReport() throws Exception {
        DailyManagerActivity home = home();
        // Card 1 holds the risk test, which starts FengxianActivity.
        tap(shown(((ViewGroup) home.findViewById(R.id.alllayout)).getChildAt(1).findViewById(R.id.task_item_test)));
        final FengxianActivity risk = start(home, FengxianActivity.class);
        final ViewGroup questions = (ViewGroup) risk.findViewById(R.id.queslayout);
        // All seven questions are built at once in queslayout and then shown one at a time, as the
        // 1/7 title shows.
        Backend.waitFor(() -> questions.getChildCount() == 7);
        assertTrue(Backend.screenText(risk).contains("宝宝缺陷风险测试（1/7）"));

        String[] answers = {"是", "否", "没有", "否", "无", "否", "否"};
        for (int i = 0; i < answers.length; i++) {
            choose(questions.getChildAt(i), answers[i]);
            tap(shown(risk.findViewById(R.id.fengxian_submit)));
            // After each of the first six submits the answered question is hidden; after the
            // seventh there is no next question and the activity finishes, so no hide is waited
            // on.
            if (i < answers.length - 1) {
                final int done = i;
                Backend.waitFor(() -> questions.getChildAt(done).getVisibility() == View.GONE);
            }
        }
        Backend.waitFor(() -> risk.isFinishing());
        // Only two of the seven stored answers are checked, by question id and answer id.
        assertEquals(Arrays.asList(94), member.tests.get("bb_risk").answers.get(333));
        assertEquals(Arrays.asList(92), member.tests.get("bb_risk").answers.get(334));

        final BeiyunReportActivity report = start(risk, BeiyunReportActivity.class);
        assertEquals("bb_risk", report.getIntent().getStringExtra("type"));
        Backend.waitFor(() -> report.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        String shown = Backend.screenText(report);
        for (String s : new String[] {"1.备孕前3个月内是否接触过放射线或有毒物质？", "问题分析：你选择了：是。", "参考意见：放射线", "免费问医生 (推荐)"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // Both views are expected hidden after only bb_risk has been taken.
        assertEquals(View.GONE, report.findViewById(R.id.baobao_quexian_golayout).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.yunchanqi_resetLayout).getVisibility());   // yc_risk not taken

        ViewGroup details = (ViewGroup) report.findViewById(R.id.baobao_quexian_btnlist);
        // The tuijian view of the first detail row opens FreeaskDoctor.
        tap(shown(details.getChildAt(0).findViewById(R.id.tuijian)));
        assertEquals(FreeaskDoctor.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkTestOpensTheCheckPageItLeadsTo() throws Exception {
        DailyManagerActivity home = home();
        // Card 3 holds the check test, which starts BizuoJianchaActivity.
        tap(shown(((ViewGroup) home.findViewById(R.id.alllayout)).getChildAt(3).findViewById(R.id.task_item_test)));
        final BizuoJianchaActivity check = start(home, BizuoJianchaActivity.class);
        final ViewGroup questions = (ViewGroup) check.findViewById(R.id.queslayout);
        Backend.waitFor(() -> questions.getChildCount() == 7);

        // Only two of the seven questions are answered: the second answer ends the test and opens
        // the page it leads to.
        choose(questions.getChildAt(0), "不满一年");
        tap(shown(check.findViewById(R.id.fengxian_submit)));
        Backend.waitFor(() -> questions.getChildAt(0).getVisibility() == View.GONE);
        choose(questions.getChildAt(1), "没做过");
        tap(shown(check.findViewById(R.id.fengxian_submit)));
        Backend.waitFor(() -> check.isFinishing());

        assertEquals(Arrays.asList(2), member.tests.get("check").answers.get(314));
        assertEquals(Arrays.asList(16), member.tests.get("check").answers.get(322));
        Intent page = shadowOf(check).getNextStartedActivity();
        assertEquals(Fuke_Shengzhike_WebviewActivity.class.getName(), page.getComponent().getClassName());
        // Only the suffix is compared, so the check does not depend on the base URL the page is
        // served from.
        assertTrue(page.getStringExtra("target").endsWith("pregCheck/pregnancyCheck_N.html"));
    }

    @Test
    public void reportOffersRetestAndTheTestsNotTaken() throws Exception {
        // took sets hcgScore to 80, the score the report must show.
        took("basic");
        DailyManagerActivity home = home();
        View cards = home.findViewById(R.id.hscrollView);
        Backend.slide(cards);   // the cards slide on to the next test not taken
        Backend.touch(cards, home.findViewById(R.id.alllayout).getWidth(), 0);   // dragged back to the first
        Backend.slide(cards);
        // On a taken card, task_item_button opens the report rather than the test.
        tap(shown(((ViewGroup) home.findViewById(R.id.alllayout)).getChildAt(0).findViewById(R.id.task_item_button)));
        final BeiyunReportActivity report = start(home, BeiyunReportActivity.class);
        Backend.waitFor(() -> report.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        assertTrue(Backend.screenText(report).contains("80"));

        // bb_risk has not been taken, so its reset layout is hidden and its go-test button is the
        // way in.
        assertEquals(View.GONE, report.findViewById(R.id.baobao_quexian_resetlayout).getVisibility());   // not taken yet
        tap(shown(report.findViewById(R.id.baobao_quexian_gotestButtom)));
        Intent risk = shadowOf(report).getNextStartedActivity();
        assertEquals(FengxianActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("bb_risk", risk.getStringExtra("type"));

        // A second report built from the same intent is used for the retest path, after the first
        // one has already started the risk test.
        final BeiyunReportActivity again = Robolectric.buildActivity(BeiyunReportActivity.class, report.getIntent()).setup().get();
        Backend.waitFor(() -> again.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        tap(shown(again.findViewById(R.id.tizhiReset)));
        // The dialog opened by tizhiReset is the latest one, so its title and buttons are read
        // from it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定重测体质测试吗？", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        tap(shown(dialog.findViewById(R.id.btn_cancel)));   // DeleteDialog's btn_cancel is the one that confirms
        assertEquals(TaskActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Confirming the retest starts TaskActivity and closes the report.
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeTestButtonOpensTheNextTestThenShowsTheScore() throws Exception {
        took("basic");
        DailyManagerActivity home = home();
        tap(shown(home.findViewById(R.id.ll_ce_shi_top)));
        // With only basic taken, the top test button opens the check test.
        assertEquals(BizuoJianchaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        took("bb_risk");
        took("yc_risk");
        took("check");
        // A new home is built because the first one loaded its data before the other three tests
        // were recorded.
        final DailyManagerActivity later = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        final TextView score = (TextView) later.findViewById(R.id.tv_beiyun_fen);
        Backend.waitFor(() -> score.getText().length() > 0);
        assertEquals("80", score.getText().toString());
        // With all four tests taken, the top test button is hidden and the score and state are
        // shown.
        assertEquals(View.GONE, later.findViewById(R.id.ll_ce_shi_top).getVisibility());
        assertEquals("良好", ((TextView) later.findViewById(R.id.tv_beiyun_state)).getText().toString());
        Backend.settle();
        tap(shown(later.findViewById(R.id.ll_ce_shi)));
        shadowOf(Looper.getMainLooper()).idle(); // butterknife lets the next tap through (in the next test too)
        Intent report = shadowOf(later).getNextStartedActivity();
        assertEquals(BeiyunReportActivity.class.getName(), report.getComponent().getClassName());
        // ll_ce_shi opens the report with type basic.
        assertEquals("basic", report.getStringExtra("type"));
    }

    @Test
    public void testCentreListsTheTestsAndStartsOne() throws Exception {
        took("basic");
        final CepingCenterActivity centre = Robolectric.buildActivity(CepingCenterActivity.class).setup().get();
        final ViewGroup list = (ViewGroup) centre.findViewById(R.id.cepingList);
        // Four rows are expected, one for each test, after basic is recorded as taken.
        Backend.waitFor(() -> list.getChildCount() == 4);
        String shown = Backend.screenText(centre);
        assertTrue(shown, shown.contains("易孕体质测试 | 测你是不是易孕体质"));
        assertTrue(shown, shown.contains("(已完成)"));
        // Row 0 is taken, so its none view is hidden; row 1 is not, so its done view is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.none).getVisibility());   // taken: only "again"
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.done).getVisibility());

        tap(shown(list.getChildAt(1).findViewById(R.id.none)));
        Intent risk = shadowOf(centre).getNextStartedActivity();
        assertEquals(FengxianActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("bb_risk", risk.getStringExtra("type"));
        // The centre finishes once it has started the chosen test.
        assertTrue(centre.isFinishing());
    }

    /** The member has taken this test (height 160 cm, 50 kg, score 80 for the basic one). */
    private void took(String type) {
        // put replaces any earlier record of this type with an empty Test, which is all these
        // tests need to count a test as taken.
        member.tests.put(type, new Store.Test());
        if ("basic".equals(type)) {
            member.height = 160;
            member.weight = 50;
            // hcgScore 80 is the score the home and report assertions expect.
            member.hcgScore = 80;
        }
    }

    /** The home tab against the stand-in, its four test cards shown. */
    private static DailyManagerActivity home() throws Exception {
        DailyManagerActivity home = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        final ViewGroup cards = (ViewGroup) home.findViewById(R.id.alllayout);
        // Polls until all four cards are added, since they are built only after the data arrives.
        Backend.waitFor(() -> cards.getChildCount() == 4);
        return home;
    }

    /** The screen the given one opened, started with its intent. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started screen; the class check fails at once if a different screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers a page of the basic test: its button, then the page slides away and the next one in. */
    private static void next(final Activity a, int button, final int page) throws Exception {
        tap(shown(a.findViewById(button)));
        // The wait ends when the page hides; settle then lets the slide to the next page finish.
        Backend.waitFor(() -> a.findViewById(page).getVisibility() == View.GONE);
        Backend.settle();
    }

    /** Picks the answer with this title in a question of a risk or check test. */
    private static void choose(View question, String title) {
        // The first GridView inside the question holds its answers, with FengxiantaskItem_Item
        // entries in the adapter.
        GridView grid = Backend.find(question, GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((FengxiantaskItem_Item) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                // Subtracting getFirstVisiblePosition turns the adapter index into a child index,
                // because a grid has children only for its visible items.
                tap(shown(grid.getChildAt(i - grid.getFirstVisiblePosition())));
                return;
            }
        // Reached only when no entry has this title, so a missing answer fails loudly instead of
        // leaving the question unanswered.
        throw new AssertionError("no answer " + title);
    }
}
