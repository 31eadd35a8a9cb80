/*
 * Starts the older app's profile, report, doctor, help and news screens directly with Robolectric,
 * after seeding the Backend server through Backend.post. It then taps through each screen and
 * checks both the text shown and what the server stored. setUp loads the server's cfg answer into
 * ConfigManager before any screen is built, and tearDown empties TaskManager's shared task list.
 * When a screen starts another, the test reads the recorded Intent and builds the next activity
 * from it. Where the first screen waits for a result, the test hands that result back itself
 * through receiveResult. The helpers ticked and marks read the icon and visibility state of editor
 * rows and calendar days.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvirix.component.HFPicker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.result.ConfigResult;
import com.ralrirel.app.report.ReportActivity;
import com.ralrirel.app.report.ReportCalendarView;
import com.ralrirel.app.news.NewsListActivity;
import com.ralrirel.app.setting.DoctorActivity;
import com.ralrirel.app.setting.HelpActivity;
import com.ralrirel.app.setting.InfoActivity;
import com.ralrirel.app.setting.InfoReviseActivity;
import com.ralrirel.task.TaskManager;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's profile, report, bookings, help and news screens, started as Main_Home's views start them. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // the old screens animate without end: frames come only as the clock moves, as on a device
        ShadowChoreographer.setPaused(true);
        // as the app loads it at start: cfg into ConfigManager
        ConfigManager.instance.init(new Gson().fromJson(Backend.post("cfg"), ConfigResult.class));
    }

    @After
    public void tearDown() {
        TaskManager.instance.tasklist.clear(); // static: a later Main_Home must load its own day of tasks
    }

    /**
     * Finds the view showing this text in the activity's window and taps it. The assert gives a
     * failure that names the missing text rather than a null pointer from tapping nothing.
     */
    private static void tap(Activity activity, String text) {
        View view = Backend.findText(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not shown", view != null);
        Backend.tap(view);
    }

    @Test
    @Config(qualifiers = "h640dp") // the history rows stand below a 470dp screen, which does not scroll
    public void profileShowsStoredDataAndStoresChanges() throws Exception {
        // Stores a height and a two-entry disease history before the screen exists, so the first
        // wait checks that the profile reads them back from the server.
        HttpData.setMemberID("5101");
        Backend.post("members", "ref", "revise", "height", "162");
        Backend.post("members", "ref", "revise", "disease_log", "贫血,多囊卵巢");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent()).setup().get();
        Backend.waitFor(() -> Backend.screenText(info).contains("162 CM"));

        // a picker: the row, then the value
        Backend.tap((View) Backend.findText(info.getWindow().getDecorView(), "经期").getParent());
        // Lets the picker open and lay out before its value row is looked up by text.
        Backend.settle();
        tap(info, "3 天");
        Backend.waitFor(() -> Backend.screenText(info).contains("3 天"));
        // Checks that the picked value reached the member's record, not just the screen.
        assertEquals(3, Backend.member().mtlDays);

        // the disease history through InfoReviseActivity: the stored ones ticked, one more ticked, all kept
        View title = Backend.findText(info.getWindow().getDecorView(), "疾病史"); // the row below the title
        // The tappable row is the next child after the title in the same parent; tapping it only
        // queues an Intent for InfoReviseActivity.
        ViewGroup rows = (ViewGroup) title.getParent();
        Backend.tap(rows.getChildAt(rows.indexOfChild(title) + 1));
        Intent revise = shadowOf(info).getNextStartedActivity();
        assertEquals(InfoReviseActivity.class.getName(), revise.getComponent().getClassName());
        // Built from that queued Intent, so the editor receives what the profile passed to it.
        InfoReviseActivity page = Robolectric.buildActivity(InfoReviseActivity.class, revise).setup().get();
        Backend.settle();
        // The editor must tick exactly the two stored entries; "无" and the thyroid entry start
        // unticked.
        assertTrue(ticked(page, "贫血") && ticked(page, "多囊卵巢") && !ticked(page, "无") && !ticked(page, "甲状腺疾病"));
        // The tick belongs to the label's parent row, so the tap goes to the row.
        Backend.tap((View) Backend.findText(page.getWindow().getDecorView(), "甲状腺疾病").getParent());
        Backend.tap(Backend.findTagged(page.getWindow().getDecorView(), 50002));
        Backend.waitFor(page::isFinishing);
        // The added entry lands between the two stored ones, so the saved order is not the order
        // of taps.
        assertEquals("贫血,甲状腺疾病,多囊卵巢", Backend.member().oldProfile.get("disease_log"));
        // Robolectric does not pass a finished activity's result to a caller built by hand, so the
        // test gives InfoActivity the editor's result code and Intent itself.
        shadowOf(info).receiveResult(revise, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(Backend.screenText(info).contains("贫血,甲状腺疾病,多囊卵巢"));

        // A fresh InfoActivity must load both changes from the server, which shows they were
        // stored and not only drawn.
        InfoActivity again = Robolectric.buildActivity(InfoActivity.class, new Intent()).setup().get();
        Backend.waitFor(() -> Backend.screenText(again).contains("3 天") && Backend.screenText(again).contains("贫血,甲状腺疾病,多囊卵巢"));
    }

    @Test
    public void reportShowsTheNewestReportHistoryDatesAndMarkedDays() throws Exception {
        HttpData.setMemberID("5102");
        LocalDate month = LocalDate.now().withDayOfMonth(1); // days 15 to 22 stand once in the month's grid
        // Each pair is a task ID and its answer JSON. The dates are ISO strings counted from the
        // 1st of the month: plusDays(14) gives the 15th, plusDays(18) the 19th and plusDays(20)
        // the 21st, which are the days the calendar checks below.
        String[][] answers = {{"286", "{\"yes\":[\"yes\"]}"}, {"287", "{\"yes\":[\"3\",\"28\",\"" + month.plusDays(14) + "\"]}"},
                {"288", "{\"no\":[\"no\"]}"}, {"289", "{\"no\":[\"no\"]}"}, {"290", "{\"no\":[\"no\"]}"},
                {"291", "{\"no\":[\"no\"]}"}, {"292", "{\"no\":[\"no\"]}"}, {"293", "{\"yes\":[\"160\",\"50\"]}"},
                {"295", "{\"yes\":[\"" + month.plusDays(18) + "\"]}"}, {"294", "{\"yes\":[\"" + month.plusDays(20) + "\"]}"}};
        // Each answer is posted as a task notice, the same request the app makes when a task is
        // answered.
        for (String[] a : answers)
            Backend.post("notice", "ntype", "task", "not_id", a[0], "nt_cnt", a[1]);

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent()).setup().get();
        Backend.waitFor(() -> Backend.screenText(report).contains("自然备孕时间：是"));
        // Of the answers above, the report is expected to count exactly two problems.
        assertTrue(Backend.screenText(report).contains("改善以下 2 项问题助您更快怀孕"));

        // the history: the title opens the dates, one is picked
        String day = new SimpleDateFormat("yyyy年M月").format(new Date());
        // The tagged title opens an HFPicker of report dates; the row picked is the current month,
        // formatted as year and month with no leading zero.
        Backend.tap(Backend.findTagged(report.getWindow().getDecorView(), 1));
        Backend.settle();
        Backend.tap(Backend.findText(Backend.find(report.getWindow().getDecorView(), HFPicker.class), day));
        // Picking that date reloads the report, which must show the same answer again.
        Backend.waitFor(() -> Backend.screenText(report).contains("自然备孕时间：是"));

        // the calendar: period from the 15th, intercourse on the 19th, ovulation on the 21st
        Backend.tap(Backend.findTagged(report.getWindow().getDecorView(), 50002));
        ReportCalendarView calendar = Backend.find(report.getWindow().getDecorView(), ReportCalendarView.class);
        // marks() returns four digits in the order period ring, ovulation ring, heart, ovulation
        // badge. So "1000" on the 15th is the period start, "0010" on the 19th the heart, "0100"
        // on the 21st the ovulation ring, and the 22nd shows none.
        assertEquals("1000", marks(calendar, 15));
        assertEquals("0010", marks(calendar, 19));
        assertEquals("0100", marks(calendar, 21));
        assertEquals("0000", marks(calendar, 22));
    }

    @Test
    public void doctorScreenListsBookingsAndQuestionsAndCancelsABooking() throws Exception {
        HttpData.setMemberID("5103");
        // Binding a phone takes three requests: bind, check with the captcha the server issued for
        // that phone, and submit; the test reads the captcha straight from the server.
        Backend.post("bind", "ref", "bind", "phone", "13900005103");
        Backend.post("bind", "ref", "check", "phone", "13900005103", "captcha", Backend.server().captcha("13900005103"));
        Backend.post("bind", "ref", "submit", "phone", "13900005103");
        // The first doctor from a search supplies the ID and name used for the booking and the
        // question below.
        JsonObject doctor = Backend.post("search", "q_type", "doctor", "q", "不孕不育").getAsJsonArray("search_info").get(0).getAsJsonObject();
        String docId = doctor.get("doc_id").getAsString(), name = doctor.get("doc_name").getAsString();
        // Takes the time_id of the first slot in that doctor's first res_info entry.
        String timeId = Backend.post("reserve", "ref", "view", "doc_id", docId).getAsJsonArray("res_info").get(0).getAsJsonObject()
                .getAsJsonArray("time").get(0).getAsJsonObject().get("time_id").getAsString();
        // orderNo is kept so that the cancelled booking can be matched by its order number.
        String orderNo = Backend.post("reserve", "ref", "submit", "doc_id", docId, "time_id", timeId).get("res_no").getAsString();
        Backend.post("ask", "ref", "submit", "doc_id", docId, "doc_name", name, "cnt", "月经不调要先做哪些检查？");

        DoctorActivity page = Robolectric.buildActivity(DoctorActivity.class, new Intent()).setup().get();
        // The page loads its lists after start, so it waits until the doctor's name and the unpaid
        // state both show.
        Backend.waitFor(() -> Backend.screenText(page).contains(name) && Backend.screenText(page).contains("未支付"));
        tap(page, "取消订单");
        // Cancelling asks for confirmation first; only the second tap sends the cancel.
        tap(page, "确定");
        Backend.waitFor(() -> Backend.screenText(page).contains("已取消"));
        // The first entry of the call list must now be in the cancel state and carry the same
        // order number as the booking.
        assertEquals("cancel", Backend.post("call", "ref", "view").getAsJsonArray("call_info").get(0).getAsJsonObject().get("state").getAsString());
        assertEquals(orderNo, Backend.post("call", "ref", "view").getAsJsonArray("call_info").get(0).getAsJsonObject().get("order_no").getAsString());

        // Switches to the questions list, where the question asked above shows as not yet
        // answered.
        tap(page, "免费留言");
        Backend.waitFor(() -> Backend.screenText(page).contains("月经不调要先做哪些检查？") && Backend.screenText(page).contains("(未答复)"));
    }

    @Test
    public void helpOpensTheAnswerTapped() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
        Backend.settle();
        View first = (View) Backend.findText(help.getWindow().getDecorView(), "怎么修改基础资料？").getParent();
        View item = (View) Backend.findText(help.getWindow().getDecorView(), "怎样直接找医生咨询？").getParent();
        // The first answer starts open, so its row is taller than a closed one. Tapping another
        // row opens it and closes the first, which must fall back to exactly the closed height.
        int closed = item.getHeight(), open = first.getHeight();
        assertTrue(open > closed);
        Backend.tap(item);
        Backend.settle();
        assertTrue(item.getHeight() > closed);
        assertEquals(closed, first.getHeight());
    }

    @Test
    public void newsListShowsTheLoadedNewsAndOpensOne() throws Exception {
        HttpData.setMemberID("5104");
        final boolean[] loaded = {false};
        // The task list is loaded first, and the test waits for its callback so that the news list
        // opens after that load has finished.
        TaskManager.instance.loadTaskList(des -> loaded[0] = true);
        Backend.waitFor(() -> loaded[0]);
        // The server's first news item, whose title must appear in the list and whose url must
        // reach the browser.
        JsonObject news = Backend.post("news").getAsJsonArray("news_info").get(0).getAsJsonObject();

        // The title extra is what the list shows as its heading, checked just below.
        Intent intent = new Intent().putExtra("title", "备孕知识");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        Backend.settle();
        assertTrue(Backend.screenText(list).contains("备孕知识"));
        assertTrue(Backend.screenText(list).contains(news.get("title").getAsString()));
        ListView view = Backend.find(list.getWindow().getDecorView(), ListView.class);
        // Tapping the first row starts BrowserActivity with the item's url under the "target"
        // extra.
        Backend.tap(view.getChildAt(0));
        Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(news.get("url").getAsString(), browser.getStringExtra("target"));
    }


    /** Whether the editor's row of this name shows its tick. */
    private static boolean ticked(Activity page, String name) {
        // The label's parent is the row, and its second child is the tick image. The image is
        // compared by the drawable resource it was created from, R.mipmap.icon_click.
        ViewGroup row = (ViewGroup) Backend.findText(page.getWindow().getDecorView(), name).getParent();
        return shadowOf(((ImageView) row.getChildAt(1)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_click;
    }

    /** A day's marks in the calendar: period ring, ovulation ring, heart, ovulation badge (1 = shown). */
    private static String marks(View calendar, int day) {
        // The day's number sits in a cell whose first four children are the marks, and each
        // visible one adds a 1. findText takes the first match, so a day number shown twice in the
        // grid could read the wrong cell.
        ViewGroup item = (ViewGroup) Backend.findText(calendar, String.valueOf(day)).getParent();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++)
            sb.append(item.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0);
        return sb.toString();
    }
}
