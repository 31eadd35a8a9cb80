/*
 * Walks the older home's task flow under Robolectric: tasks are answered through the panel,
 * question dialogs and the screens they start, and the test checks what the Backend server stores
 * for the member after each step. Every test gets a fresh member ID from the static counter, an
 * empty phone and an empty shared task list. It then seeds earlier answers with answer(...) so
 * that only the tasks under test stay open when Backend.oldHome starts Main_Home. A task closes
 * only after its answer reaches the server, so the tests wait on the member record and on open(id)
 * instead of asserting at once. Each following dialog or started activity is taken from the step
 * before it.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvirix.component.HFImageTextButton;
import com.dorvirix.tools.Prefs;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFEditText;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.result.ConfigResult;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.task.TaskManager;
import com.ralrirel.view.dialogview.PanelMaskView;
import com.ralrirel.view.home.HomeRightView;
import com.ralrirel.view.home.TaskSummaryView;
import com.ralrirel.wang.dialog.DoubleQuestion;
import com.ralrirel.wang.dialog.SingleQuestion;
import com.ralrirel.wang.dialog.SingleQuestion_310;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.ralrirel.app.Backend.find;
import static com.ralrirel.app.Backend.findTagged;
import static com.ralrirel.app.Backend.findText;
import static com.ralrirel.app.Backend.member;
import static com.ralrirel.app.Backend.shown;
import static com.ralrirel.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home's tasks, login task, task summary and message drawer, each started from Main_Home on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldTasksTest {

    /**
     * A static counter shared by every test in the class; setUp raises it before use, so the first
     * test runs as member 5101.
     */
    private static int members = 5100;

    @Before
    public void setUp() {
        Backend.start();
        ShadowChoreographer.setPaused(true); // the old home animates without end: frames only as the clock moves
        HttpData.setMemberID(String.valueOf(++members));
        // The phone is emptied so that the login task starts with no phone set.
        HttpData.setPhone("");
        TaskManager.instance.tasklist.clear();
    }

    /** Tasks answered earlier ("no"; 297 "yes", so that the smart doctor, 298, stays away). */
    private static void answer(int... ids) throws Exception {
        // Posted as task notices before the home loads, so these tasks are already answered when
        // Main_Home fetches the day's list.
        for (int id : ids)
            Backend.post("notice", "ntype", "task", "not_id", String.valueOf(id), "nt_cnt", id == 297 ? "{\"yes\":[\"1\"]}" : "{\"no\":[\"no\"]}");
    }

    private static boolean open(int id) {
        // A task counts as open while TaskManager still holds it; getTask returns null once the
        // task has been answered and removed.
        return TaskManager.instance.getTask(id) != null;
    }

    private static View window() {
        // Uses the current top activity, so the panel and text searches reach whichever screen is
        // in front.
        return HFActivity.topActivity.getWindow().getDecorView();
    }

    private static PanelMaskView panel() {
        // Returns the panel in the window, or null while no panel is shown; the waits below poll
        // on that.
        return find(window(), PanelMaskView.class);
    }

    /** The answer row j of question i in a question dialog's list. */
    private static View answer(Dialog dialog, int i, int j) {
        // Row i of the dialog's list holds an answerList group, and child j of that group is the
        // answer. getChildAt counts only the rows the ListView has laid out.
        ListView list = dialog.findViewById(R.id.listView);
        return ((ViewGroup) list.getChildAt(i).findViewById(R.id.answerList)).getChildAt(j);
    }

    @Test
    public void carouselTasksStoreTheirAnswersAndCloseOnTheHome() throws Exception {
        // Every task is answered except the ones this test walks through, among them 288, 291,
        // 292, 305, 306, 310 and 294.
        answer(286, 287, 289, 290, 293, 304, 307, 308, 309, 311, 312, 313, 302, 295, 296, 297);
        final Main_Home home = Backend.oldHome();
        // the first run's start button opens the first task, 288; closed unanswered it stays, and 291 comes next
        tap(findTagged(window(), 286));
        Backend.waitFor(() -> panel() != null && findText(panel(), "设置病史") != null);
        // Closing the panel without an answer leaves 288 open with nothing stored, and the panel
        // moves on to the next task.
        tap(panel().btnClose);
        Backend.waitFor(() -> panel() != null && findText(panel(), "怀孕过么") != null);
        assertTrue(open(288));
        assertNull(member().taskAnswers.get(288));

        // 291: yes, pick one, done
        tap(findTagged(panel(), 2));
        View item = (View) findText(window(), "顺产").getParent();
        assertTrue(item.getLeft() > 0); // placed across the panel
        tap(item);
        tap(findTagged(panel(), 3));
        // Waits for three things together: the answer stored, the task removed, and the button to
        // continue shown.
        Backend.waitFor(() -> member().taskAnswers.get(291) != null && !open(291) && findText(window(), "继续测") != null);
        assertEquals("[顺产]", member().taskAnswers.get(291).values.get("yes").toString());

        // the next task, 292 (surgery history), then 305 follows by itself
        tap(findText(window(), "继续测"));
        Backend.waitFor(() -> panel() != null && findText(panel(), "做过手术么") != null);
        tap(findTagged(panel(), 2));
        tap(findText(window(), "阑尾手术"));
        tap(findTagged(panel(), 3));
        // After 292, the next question dialog opens with no tap, so the test waits for a
        // SingleQuestion to become the latest dialog.
        Backend.waitFor(() -> member().taskAnswers.get(292) != null && ShadowDialog.getLatestDialog() instanceof SingleQuestion);
        assertFalse(open(292));

        // 305: a question left unanswered is refused
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing next with nothing picked only shows a toast; nothing is stored and the dialog
        // stays.
        tap(dialog.findViewById(R.id.next));
        assertEquals("有题目漏选啦", ShadowToast.getTextOfLatestToast());
        tap(findText(dialog.getWindow().getDecorView(), "11点到12点"));
        tap(findText(dialog.getWindow().getDecorView(), "不到半小时"));
        tap(dialog.findViewById(R.id.next));
        Backend.waitFor(() -> member().taskAnswers.get(305) != null && !open(305));
        // The stored values follow the order of the dialog's questions.
        assertEquals("[11点到12点, 不到半小时]", member().taskAnswers.get(305).values.get("yes").toString());

        // 306 follows: two rows picked stay picked
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoubleQuestion);
        Dialog rows = ShadowDialog.getLatestDialog();
        tap(findText(rows.getWindow().getDecorView(), "痛经"));
        tap(findText(rows.getWindow().getDecorView(), "月经量少"));
        tap(rows.findViewById(R.id.next));
        Backend.waitFor(() -> member().taskAnswers.get(306) != null && !open(306));
        assertEquals("[痛经, 月经量少]", member().taskAnswers.get(306).values.get("yes").toString());

        // 310 follows: a yes to the cold-medicine question is a problem in the task log
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleQuestion_310);
        Dialog drugs = ShadowDialog.getLatestDialog();
        // Picks answer 0 for the first question and answer 1 for the other two, which is stored as
        // [yes, no, no].
        tap(answer(drugs, 0, 0));
        tap(answer(drugs, 1, 1));
        tap(answer(drugs, 2, 1));
        tap(drugs.findViewById(R.id.next));
        Backend.waitFor(() -> member().taskAnswers.get(310) != null && !open(310));
        assertEquals("[yes, no, no]", member().taskAnswers.get(310).values.get("yes").toString());
        // The server's task log must record the answers as a problem reason.
        assertTrue(Backend.post("rt_log").get("reason").toString().contains("药史测试：是、否、否"));

        // 294 opens next: ovulating now
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity ovulation = Robolectric.buildActivity(com.ralrirel.task.ovulation.OvulationTestActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        tap(findTagged(ovulation.getWindow().getDecorView(), 1));
        Backend.waitFor(() -> findText(ovulation.getWindow().getDecorView(), "明 白") != null);
        tap(findText(ovulation.getWindow().getDecorView(), "明 白"));
        Backend.waitFor(() -> !open(294));
        assertNotNull(member().taskAnswers.get(294).values.get("yes"));
        // 288 is still open because it was closed unanswered at the start.
        assertTrue(open(288));
        assertTrue(Backend.screenText(home).contains(Backend.post("hcg").get("alert").getAsString()));
    }

    @Test
    public void summaryShowsTheTaskLogAndStartsOver() throws Exception {
        answer(286, 287, 288, 289, 290, 293);
        // One answer is a "yes" with an item, so the summary must report exactly one problem.
        Backend.post("notice", "ntype", "task", "not_id", "292", "nt_cnt", "{\"yes\":[\"阑尾手术\"]}");
        final Main_Home home = Backend.oldHome();
        // closing the last profile task of the first run shows the summary
        tap(findTagged(window(), 286));
        Backend.waitFor(() -> panel() != null && findText(panel(), "怀孕过么") != null);
        // Closing the last open profile task of the first run brings up TaskSummaryView instead of
        // another task.
        tap(panel().btnClose);
        Backend.waitFor(() -> find(window(), TaskSummaryView.class) != null && findText(window(), "没测完,有风险") != null);

        // A width above 1 checks that the button was laid out and not left at zero size.
        assertTrue(findText(window(), "找医生求助").getWidth() > 1);
        String shown = Backend.screenText(home);
        // Each expected line is checked on its own, and the failure message carries the whole
        // screen text.
        for (String s : new String[]{"发现1个影响怀孕的问题", "1. 做过手术么：阑尾手术", "1. 自然备孕时间", "否", "1. 怀孕过么"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // 我要测完: the guide goes on with the task closed; closed again, the summary comes back
        tap(shown(findTagged(find(window(), TaskSummaryView.class), 4)));
        Backend.waitFor(() -> panel() != null && findText(panel(), "怀孕过么") != null);
        tap(panel().btnClose);
        Backend.waitFor(() -> find(window(), TaskSummaryView.class) != null && findText(window(), "没测完,有风险") != null);
        // Starting over clears the member's answers on the server and starts a new Main_Home, so
        // 286 is open again.
        tap(shown(find(find(window(), TaskSummaryView.class), HFImageTextButton.class)));
        Backend.waitFor(() -> member().taskAnswers.isEmpty() && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Main_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open(286));
    }

    @Test
    public void messageDrawerOpensAnArticleAndMarksItRead() throws Exception {
        Prefs.setBoolean("guide", true); // a returning member: no first-run guide over the home, the day's reminders first
        final Main_Home home = Backend.oldHome();
        // Dismisses the day's reminders first, so the bell can be reached.
        tap(findText(window(), "知道了"));
        Backend.settle();
        // The member's second stored reminder; its read flag is checked before and after the tap.
        final Store.Reminder article = member().reminders.get(1);
        tap(findTagged(window(), 2)); // the bell
        final HomeRightView drawer = find(window(), HomeRightView.class);
        // The drawer loads its titles after it opens, so the test waits for the article's title to
        // appear.
        Backend.waitFor(() -> findText(drawer, article.title) != null);
        assertNotNull(findText(drawer, "欢迎来到备孕宝"));
        assertFalse(article.read);

        tap(findText(drawer, article.title));
        // The server marks the article read once it is tapped, and home starts BrowserActivity
        // with the article's target.
        Backend.waitFor(() -> article.read);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(article.target, browser.getStringExtra("target"));
    }

    @Test
    public void loginTaskBindsThePhoneAndClosesTask299() throws Exception {
        // Almost every task is answered first, which leaves 299, the login task, still open for
        // the check at the end.
        answer(286, 287, 288, 289, 290, 291, 292, 293, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 302, 294, 295, 296, 297);
        // the code panel shows the service phone from cfg, which the old splash loaded
        ConfigManager.instance.init(APP.getGson().fromJson(Backend.post("cfg").toString(), ConfigResult.class));
        Main_Home home = Backend.oldHome();
        tap(findTagged(window(), 286));
        Backend.waitFor(() -> findText(window(), "启动云端备份,资料永不丢失") != null);
        tap(findText(window(), "启动云端备份,资料永不丢失"));
        // LoginActivity is built from the Intent that home recorded when the backup entry was
        // tapped.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Sending with an empty phone only shows a dialog asking for a phone number.
        tap(login.findViewById(R.id.tv_seng_messge));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入手机号码"));
        // The phone comes from the member counter with eight zero-padded digits, so member 5105
        // gives 13700005105 and each test binds its own number.
        String phone = "137" + String.format("%08d", members);
        login.mEdtPhone.setText(phone);
        tap(login.findViewById(R.id.tv_seng_messge));
        Backend.waitFor(() -> login.codeView != null && login.codeView.getVisibility() == View.VISIBLE);
        EditText code = find(login.codeView, HFEditText.class);
        // Reads the captcha the server issued for this phone and types it into the code field one
        // character at a time.
        for (char c : Backend.server().captcha(phone).toCharArray())
            code.append(String.valueOf(c));
        Backend.waitFor(() -> findText(login.getWindow().getDecorView(), "知道了") != null);
        tap(findText(login.getWindow().getDecorView(), "知道了"));

        assertTrue(login.isFinishing());
        // Binding the phone closes task 299, stores the phone on the member, and resets the
        // fromTask flag.
        Backend.waitFor(() -> !open(299));
        assertEquals(phone, member().phone);
        assertFalse(LoginActivity.fromTask);
    }
}
