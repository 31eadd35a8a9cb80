/*
 * Robolectric tests that reach the backup screens through the menu dialog and check them against a
 * local BackendServer. Each test starts the backend and uses a fresh member id, and it reads that
 * member's Store sets under the store's lock. menu() taps a one-entry MenuDialog and returns the
 * intent it started. open() checks that intent's target and starts that screen through start(),
 * which records each controller so tearDown can destroy the screens in reverse order. The calendar
 * helpers find a day's cell by its "c_time" value and treat white text as a marked day.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrirel.app.backup.ByYingyangReport;
import com.ralrirel.app.backup.DoctorList;
import com.ralrirel.app.backup.GoodsDetail;
import com.ralrirel.app.backup.TfManager;
import com.ralrirel.app.backup.TfRecord;
import com.ralrirel.app.backup.YjManager;
import com.ralrirel.app.backup.YjRecord;
import com.ralrirel.app.dialog.MenuDialog;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.wang.activity.ReportLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backup screens the menu dialog opens: the period and intercourse calendars, the doctor list; the nutrition report and the goods page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BackupScreensTest {

    /**
     * Static because JUnit builds a new instance for each test, so the counter gives ids such as
     * "backup-1", then "backup-2", within one run.
     */
    private static int members;
    private BackendServer server;
    private Store.Member member;
    /**
     * Controllers of the screens start() launched, in launch order.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        server = Backend.start();
        String id = "backup-" + (++members);
        // Set before any screen starts, so every request in this test carries the new member id.
        HttpData.setMemberID(id);
        // The test reads and writes the store only while holding the store object's monitor.
        synchronized (server.store()) {
            member = server.store().member(id);
        }
    }

    @After
    public void tearDown() {
        // Destroys the screens in reverse launch order. The isDestroyed check skips screens that
        // are already gone, so destroy is never driven twice.
        for (int i = started.size() - 1; i >= 0; i--)
            if (!started.get(i).get().isDestroyed())
                started.get(i).pause().stop().destroy();
    }

    @Test
    public void periodCalendarAddsShowsAndCancelsADayAndMarksTheDayTheManagerRecords() throws Exception {
        // Menu target 6 must start YjManager, or open fails.
        final YjManager manager = open(menu(6), YjManager.class);
        // The right button starts the record calendar, and recordDay picks up that intent through
        // open(manager, ...).
        Backend.tap(manager.findViewById(R.id.right));
        // member.periodDays is the store set that the period calendar writes to.
        recordDay(manager, YjRecord.class, member.periodDays);
        Backend.tap(manager.findViewById(R.id.ensure));     // came today (task 296)
        Backend.waitFor(manager::isFinishing);
        // A fresh calendar shows today marked, which shows that the manager's record reached the
        // store.
        final GridView grid = (GridView) start(YjRecord.class, new Intent(manager, YjRecord.class)).findViewById(R.id.gridView);
        Backend.waitFor(() -> grid.getAdapter() != null && marked(grid, LocalDate.now()));
    }

    @Test
    public void intercourseCalendarAddsShowsAndCancelsADay() throws Exception {
        TfManager manager = open(menu(5), TfManager.class);
        // shown brings the button into sight so the tap lands on it.
        Backend.tap(Backend.shown(manager.findViewById(R.id.right)));
        // Same helper as the period calendar, checked against member.sexDates. The dialog title
        // asserted in recordDay is the same text for both calendars.
        recordDay(manager, TfRecord.class, member.sexDates);
    }

    @Test
    public void doctorListShowsAllDoctorsNarrowsThemByCentreAndSetsTheArea() throws Exception {
        final DoctorList list = open(menu(14), DoctorList.class);
        final ListView doctors = (ListView) list.findViewById(R.id.doctorList);
        // The backend holds five doctors for this list.
        Backend.waitFor(() -> doctors.getAdapter().getCount() == 5);
        String text = Backend.screenText(list);
        // The first row is the Beijing doctor, as "|"-joined screen text.
        assertTrue(text, text.startsWith("北京妇产医院 生殖医学科 | 主任医师 | 王丽 | 擅长：不孕不育、多囊卵巢综合征 |"));

        Backend.tap(list.findViewById(R.id.type_zhongxin));
        // The centre chooser is a popup, found as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView centres = (ListView) popup.getContentView().findViewById(R.id.listView);
        // The first item is the all-hospitals entry, followed by the three centres.
        assertEquals(Arrays.asList("全部医院", "北京妇产医院", "上海仁济医院", "广州中山医院"), items(centres));
        // Child 2 is the second centre, which narrows the list to one doctor.
        Backend.tap(centres.getChildAt(2));
        Backend.waitFor(() -> names(doctors).size() == 1);
        assertEquals(Arrays.asList("李强"), names(doctors));
        // Reopens the chooser and taps the list view found the first time.
        Backend.tap(list.findViewById(R.id.type_zhongxin));
        Backend.tap(centres.getChildAt(0));
        Backend.waitFor(() -> names(doctors).size() == 5);
        // Child 0 restores all five. The fifth entry is a centre's team rather than a person.
        assertEquals(Arrays.asList("王丽", "张敏", "李强", "陈静", "北京妇产医院生殖中心"), names(doctors));

        Backend.tap(list.findViewById(R.id.type_dizhi));
        // The area chooser is a different popup, so its list is looked up again.
        ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals(Arrays.asList("全部城市", "广东"), items(areas));
        Backend.tap(areas.getChildAt(1));
        // The chosen area appears in name_dq.
        Backend.waitFor(() -> "广东".equals(((TextView) list.findViewById(R.id.name_dq)).getText().toString()));
    }

    @Test
    public void nutritionReportListsTheAdvice() throws Exception {
        // Seeds the member's "nutrition" test with two answers before the report screen loads it.
        synchronized (server.store()) {
            Store.Test test = new Store.Test();
            test.answers.put(427, Arrays.asList(255));
            test.answers.put(428, Arrays.asList(274));
            member.tests.put("nutrition", test);
        }
        final ByYingyangReport report = start(ByYingyangReport.class, null);    // as ByyingyangTest opens it
        final ListView advice = (ListView) report.findViewById(R.id.goodslist);
        // Waits for at least one row, then requires exactly one.
        Backend.waitFor(() -> advice.getAdapter().getCount() > 0);
        assertEquals(1, advice.getAdapter().getCount());
        String text = Backend.screenText(report);
        assertTrue(text, text.contains("补充铁") && text.contains("你有指甲苍白的表现"));
        // getGlobalVisibleRect returns true only when some part of the row lies on screen.
        assertTrue(Backend.shown(advice.getChildAt(0)).getGlobalVisibleRect(new Rect()));  // the advice shows on the screen
        Backend.tap(Backend.shown(report.findViewById(R.id.back)));
        assertTrue(report.isFinishing());
    }

    @Test
    public void goodsPageShowsItsPictures() throws Exception {
        // The goods page reads its item from the "goodId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail.class).putExtra("goodId", "1");
        final GoodsDetail goods = start(GoodsDetail.class, intent);
        final View pager = goods.findViewById(R.id.vp);
        // Waits until the first ImageView inside the pager has a drawable, which means a picture
        // has loaded.
        Backend.waitFor(() -> Backend.find(pager, ImageView.class) != null && Backend.find(pager, ImageView.class).getDrawable() != null);
        // Goods "1" has three pictures.
        assertEquals(3, ((android.view.ViewGroup) goods.findViewById(R.id.mainlayout)).getChildCount());   // one dot a picture
    }

    // ---- helpers ----

    /** Taps a day on the record calendar the manager opened: added, stored, marked (also when the screen opens again), then cancelled. */
    private void recordDay(Activity manager, Class<? extends Activity> type, Set<LocalDate> stored) throws Exception {
        final Activity record = open(manager, type);
        final GridView grid = (GridView) record.findViewById(R.id.gridView);
        Backend.waitFor(() -> grid.getAdapter() != null);
        // The first day of the current month is always part of the grid's month.
        final LocalDate day = LocalDate.now().withDayOfMonth(1);
        Dialog add = tap(grid, day);
        assertEquals("添加(" + day + ")为月经期", ((TextView) add.findViewById(R.id.title)).getText().toString());
        Backend.tap(Backend.shown(add.findViewById(R.id.btn_ok)));
        Backend.waitFor(() -> !add.isShowing());
        synchronized (server.store()) {
            // Compared as a list, so a second stored day, or none, fails the test.
            assertEquals(Arrays.asList(day), new ArrayList<LocalDate>(stored));
        }
        // Checked on the same grid right after the dialog closes, without reopening the screen.
        assertTrue(marked(grid, day));

        // A new screen instance reloads from the server, so the mark must come from stored data.
        final GridView again = (GridView) start(type, new Intent(manager, type)).findViewById(R.id.gridView);
        Backend.waitFor(() -> again.getAdapter() != null && marked(again, day));
        Dialog cancel = tap(again, day);
        assertTrue(((TextView) cancel.findViewById(R.id.title)).getText().toString().startsWith("取消(" + day + ")"));
        Backend.tap(Backend.shown(cancel.findViewById(R.id.btn_ok)));
        Backend.waitFor(() -> !cancel.isShowing());
        synchronized (server.store()) {
            // Cancelling empties the store set again.
            assertTrue(stored.isEmpty());
        }
        assertFalse(marked(again, day));
    }

    /**
     * Scans the adapter's item maps and compares each "c_time" value to the day in
     * LocalDate.toString (yyyy-MM-dd) form. Throws if no cell holds the day.
     */
    private static int position(GridView grid, LocalDate day) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (day.toString().equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("c_time")))
                return i;
        throw new AssertionError("no cell for " + day);
    }

    private static Dialog tap(GridView grid, LocalDate day) {
        int i = position(grid, day);
        // Child views are indexed from the first visible position, so position 10 with first
        // visible 7 is child 3.
        Backend.tap(Backend.shown(grid.getChildAt(i - grid.getFirstVisiblePosition())));
        // The dialog that the tap opened is the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean marked(GridView grid, LocalDate day) {
        // Builds a cell from the adapter with no recycled view, so it reflects the adapter's
        // current data even before the grid lays out again.
        View cell = grid.getAdapter().getView(position(grid, day), null, grid);
        return ((TextView) cell.findViewById(R.id.tvtext)).getCurrentTextColor() == Color.WHITE;
    }

    private static List<Object> names(ListView list) {
        List<Object> names = new ArrayList<Object>();
        for (Object doctor : items(list))
            names.add(((Map<?, ?>) doctor).get("doc_name"));
        return names;
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            items.add(list.getAdapter().getItem(i));
        return items;
    }

    @Test
    public void statusEntryOpensTheReportOnceATaskIsAnswered() throws Exception {
        // With no answered task, entry 9 starts nothing and only shows a toast.
        assertEquals(null, menu(9));
        // Lets the main looper run so the toast is posted before it is read.
        Backend.settle();
        assertEquals("报告还没出来，做完任务后查看。", ShadowToast.getTextOfLatestToast());

        // Posts a "task" notice with an answer, after which the status entry leads to the report.
        Backend.post("notice", "ntype", "task", "not_id", "311", "nt_cnt", "{\"yes\":[\"yes\"]}");
        menu(9);
        // The start happens after a server reply, so the test waits for it through the
        // application's shadow.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ReportLoading.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The menu dialog over the home screen, holding one entry with this target; taps it and returns what it starts. */
    private Intent menu(int target) {
        // A new home screen on each call.
        DailyManagerActivity home = start(DailyManagerActivity.class, null);
        MenuDialog menu = new MenuDialog(home, null);
        menu.show();
        HashMap<String, String> entry = new HashMap<String, String>();
        entry.put("target_id", String.valueOf(target));
        entry.put("n_id", "7");
        entry.put("cat_id", "2");
        entry.put("icon", "");
        entry.put("nav_name", "菜单");
        // One entry whose target_id is the target, placed in the slot one_1.
        menu.initData_one(new ArrayList<HashMap<String, String>>(Arrays.asList(entry)));
        Backend.tap(menu.findViewById(R.id.one_1));
        // Null when the tap started nothing, as with entry 9 before a task is answered.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts a screen; it is closed after the test (screens keep static handles to themselves). */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Added before setup, so a screen whose setup throws is still torn down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails unless the intent targets the expected class, then starts that screen with the
        // intent's extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the intent the screen started last. If it started none, getComponent fails on
        // null.
        return open(shadowOf(from).getNextStartedActivity(), type);
    }
}
