/*
 * Robolectric tests for cycle and ovulation entry, the sport, diet and sleep record flows, the
 * summary list and the menstrual report, all against a backend store seeded or read per member.
 * Each test drives the screens as a user would: it taps a view, fills a picker or list dialog,
 * then waits for the activity to finish. It then checks what the server stored and follows the
 * next started intent into the report screen. Access to the store is always made under its own
 * lock. The list and dialog helpers rely on static dialog fields and on rows that are laid out,
 * which the fixed screen size below keeps stable.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.ui.AdWebView;
import com.ralrirel.app.dialog.Pl_PickerDialog_Jq;
import com.ralrirel.app.dialog.Pl_PickerDialog_Left_Right;
import com.ralrirel.app.dialog.Pl_PickerDialog_Zq;
import com.ralrirel.app.dialog.ShuimianJilu_Left_Right;
import com.ralrirel.app.dialog.YinshijiluDialog;
import com.ralrirel.app.dialog.YundongjiluDialog;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.utils.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cycle and ovulation, the diet/sport/sleep records and their reports, the menstrual report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecordsTest {

    /**
     * Static so member IDs stay unique across the per-test instances, giving "records-1",
     * "records-2" and so on.
     */
    private static int members;
    private BackendServer server;
    private String member;

    @Before
    public void setUp() {
        server = Backend.start();
        member = "records-" + (++members);
        HttpData.setMemberID(member);
    }

    @Test
    public void calculatorTakesEditedCycleAndOpensCalendar() throws Exception {
        DailyManagerActivity home = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        click(home.findViewById(R.id.ll_beiyun_pljsq));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlJisuanqi.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlJisuanqi> calculator = Robolectric.buildActivity(PlJisuanqi.class, intent).setup();
        PlJisuanqi jisuanqi = calculator.get();
        // With no last period date stored, the calculator shows "未知", and tapping start gives a
        // toast instead of moving on.
        assertEquals("未知", text(jisuanqi, R.id.kaishi));
        click(jisuanqi.findViewById(R.id.start));
        assertEquals("请设置上次来月经时间", ShadowToast.getTextOfLatestToast());

        click(jisuanqi.findViewById(R.id.fix));
        final PlEditinforActivity edit = Robolectric.buildActivity(PlEditinforActivity.class,
                shadowOf(jisuanqi).getNextStartedActivity()).setup().get();
        LocalDate last = LocalDate.now().minusDays(15);
        click(edit.findViewById(R.id.riqi));
        // Only the month and day wheels are set; the year is left at the picker's default.
        pickDate(last);
        click(edit.findViewById(R.id.zhouqi));
        pick(() -> Pl_PickerDialog_Zq.mLauncher.setSelect("30天"));
        click(edit.findViewById(R.id.ensure));
        // The edit screen finishes once its submit has gone through, so the store is checked only
        // after that.
        Backend.waitFor(() -> edit.isFinishing());
        synchronized (server.store()) {
            assertEquals(last, server.store().member(member).mtlLastDate);
            assertEquals(30, server.store().member(member).mtlCycle);
        }

        // A pause and resume makes the calculator show the values the edit screen saved.
        calculator.pause().resume();
        // The start date is shown zero-padded in the yyyy年MM月dd日 pattern.
        assertEquals(last.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(jisuanqi, R.id.kaishi));
        assertEquals("30天", text(jisuanqi, R.id.zhouqi));
        click(jisuanqi.findViewById(R.id.start));
        // With the cycle set, start finishes the calculator and opens the calendar.
        Backend.waitFor(() -> jisuanqi.isFinishing());
        assertEquals(PailuanActivity.class.getName(), shadowOf(jisuanqi).getNextStartedActivity().getComponent().getClassName());
        // Once cycle data exists, the home entry goes straight to the calendar instead of the
        // calculator.
        click(home.findViewById(R.id.ll_beiyun_pljsq));
        assertEquals(PailuanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Period (green) and fertile (orange) days land on the right cells, this month and across the month/year turn. */
    @Test
    public void ovulationCalendarMarksTheRightDays() throws Exception {
        // The period starts on the 1st of the current month, with a 28-day cycle and 5 bleeding
        // days.
        LocalDate today = LocalDate.now(), start = today.withDayOfMonth(1);
        synchronized (server.store()) {
            Store.Member m = server.store().member(member);
            m.mtlLastDate = start;
            m.mtlCycle = 28;
            m.mtlDays = 5;
        }
        final PailuanActivity calendar = Robolectric.buildActivity(PailuanActivity.class).setup().get();
        Backend.waitFor(() -> calendar.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
        // Ovulation falls 14 days after each period start and is rolled forward by 28 days until
        // it is not before today. If today is the 10th, it stays on the 15th, 5 days away, giving
        // "距排卵日还有5天". If today is the 15th, days is 0 and the text is "今天是排卵日".
        LocalDate ovulation = start.plusDays(14);
        while (ovulation.isBefore(today))
            ovulation = ovulation.plusDays(28);
        long days = ChronoUnit.DAYS.between(today, ovulation);
        assertEquals(days == 0 ? "今天是排卵日" : "距排卵日还有" + days + "天", text(calendar, R.id.jitian));

        checkMonth(calendar, start, start);
        click(calendar.findViewById(R.id.houmian));
        checkMonth(calendar, start.plusMonths(1), start);
        // Two steps back from next month land on the previous month, so the year turn is crossed
        // when that month is January.
        click(calendar.findViewById(R.id.qianmian));
        click(calendar.findViewById(R.id.qianmian));
        checkMonth(calendar, start.minusMonths(1), start);
    }

    @Test
    public void firstSportRecordAsksForTheCycle() throws Exception {
        // A first record with no cycle saved leads to the cycle entry screen rather than the
        // record list.
        Intent intent = recordFrom(YunDongHomeActivity.class);
        assertEquals(AddYjCycleActivity.class.getName(), intent.getComponent().getClassName());
        final AddYjCycleActivity cycle = Robolectric.buildActivity(AddYjCycleActivity.class, intent).setup().get();
        click(cycle.findViewById(R.id.tv_ok));
        assertEquals("请选择上次来月经日期", ShadowToast.getTextOfLatestToast());

        LocalDate last = LocalDate.now().minusDays(15);
        click(cycle.findViewById(R.id.ll_yj_start_time));
        // Accepts the default date, which the mtlLastDate assertion below requires to be 15 days
        // before today.
        pick(() -> { });
        click(cycle.findViewById(R.id.ll_yj_cycle));
        pick(() -> Pl_PickerDialog_Zq.mLauncher.setSelect("28天"));
        click(cycle.findViewById(R.id.ll_yj_day));
        pick(() -> Pl_PickerDialog_Jq.mLauncher.setSelect("5天"));
        click(cycle.findViewById(R.id.tv_ok));
        Backend.waitFor(() -> cycle.isFinishing());
        synchronized (server.store()) {
            Store.Member m = server.store().member(member);
            assertEquals(last, m.mtlLastDate);
            assertEquals(28, m.mtlCycle);
            assertEquals(5, m.mtlDays);
        }
        assertEquals(YundongJiluActivity.class.getName(), shadowOf(cycle).getNextStartedActivity().getComponent().getClassName());
        // The chosen cycle text is also kept in preferences under "zhouqi".
        assertEquals("28天", AppSettings.getPrefString(cycle, "zhouqi", null));
    }

    @Test
    public void recordSportAndSeeTodaysReport() throws Exception {
        ActivityController<YunDongHomeActivity> homeController = Robolectric.buildActivity(YunDongHomeActivity.class).setup();
        YunDongHomeActivity home = homeController.get();
        final TextView record = (TextView) home.findViewById(R.id.tv_record);
        // This text shows that the member has no sport record for today yet.
        Backend.waitFor(() -> record.getText().toString().equals("记录今日运动"));
        click(record);
        AddYjCycleActivity cycle = Robolectric.buildActivity(AddYjCycleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        click(cycle.findViewById(R.id.tv_next)); // skips the cycle
        final YundongJiluActivity jilu = Robolectric.buildActivity(YundongJiluActivity.class, shadowOf(cycle).getNextStartedActivity()).setup().get();
        final ListView sports = (ListView) jilu.findViewById(R.id.yundongList);
        // Five sport rows, once the list has loaded.
        Backend.waitFor(() -> sports.getAdapter().getCount() == 5);

        clickRow(sports, 0);
        // Tapping a sport row shows the dialog held in the static
        // YundongjiluDialog.yundongjiluDialog field, whose list offers the durations.
        ListView durations = (ListView) YundongjiluDialog.yundongjiluDialog.findViewById(R.id.yundongList);
        clickRow(durations, 1);
        click(YundongjiluDialog.yundongjiluDialog.findViewById(R.id.btn_ok));
        // This tap becomes the stored tired value of 4.
        click(jilu.findViewById(R.id.du_four));
        click(jilu.findViewById(R.id.finish));
        Backend.waitFor(() -> jilu.isFinishing());
        synchronized (server.store()) {
            Store.Record r = server.store().member(member).day(Store.today()).sport;
            // Sport row 0 with duration row 1 is stored as key 1 with the single value 12.
            assertEquals(Collections.singletonMap(1, Arrays.asList(12)), r.items);
            assertEquals(4, r.tired);
        }

        Intent report = shadowOf(jilu).getNextStartedActivity();
        assertEquals(YundongReportActivity.class.getName(), report.getComponent().getClassName());
        final YundongReportActivity sport = Robolectric.buildActivity(YundongReportActivity.class, report).setup().get();
        Backend.waitFor(() -> Backend.screenText(sport).contains("今天运动量不足"));
        assertEquals("2", text(sport, R.id.tv_question_count));

        // After a pause and resume, the home page reloads, sees today's record, and turns the
        // button into a link to the report.
        homeController.pause().resume();
        Backend.waitFor(() -> record.getText().toString().equals("查看今日运动报告"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_again_record).getVisibility());
        click(record);
        assertEquals(YundongReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordFoodAndSeeTodaysReport() throws Exception {
        AddYjCycleActivity cycle = Robolectric.buildActivity(AddYjCycleActivity.class, recordFrom(YinShiHomeActivity.class)).setup().get();
        click(cycle.findViewById(R.id.tv_next));
        final YinshiJiluActivity jilu = Robolectric.buildActivity(YinshiJiluActivity.class, shadowOf(cycle).getNextStartedActivity()).setup().get();
        final ListView foods = (ListView) jilu.findViewById(R.id.yinshiList);
        // Six food-group rows once loaded.
        Backend.waitFor(() -> foods.getAdapter().getCount() == 6);
        // ad slot 4 holds the JD banner, which asked the ad stand-in and got no ad
        assertNotNull(Backend.find(jilu.findViewById(R.id.fl_ad_view), AdWebView.class));
        // The "jd_ad 4" counter in the store shows that the banner's request reached the server.
        Backend.waitFor(() -> { synchronized (server.store()) { return server.store().counters.containsKey("jd_ad 4"); } });
        click(jilu.findViewById(R.id.finish));
        // Finishing with no food chosen only gives a toast.
        assertEquals("请选择饮食记录", ShadowToast.getTextOfLatestToast());

        // Per the assertions below, row r of group g is stored under key g+1 as id (g+1)*100+r+1.
        // Group 0 rows 0 and 2 become 101 and 103, and group 1 row 0 becomes 201.
        chooseFoods(foods, 0, 0, 2);
        chooseFoods(foods, 1, 0);
        click(jilu.findViewById(R.id.finish));
        Backend.waitFor(() -> jilu.isFinishing());
        synchronized (server.store()) {
            Store.Record r = server.store().member(member).day(Store.today()).food;
            assertEquals(Arrays.asList(101, 103), r.items.get(1));
            assertEquals(Arrays.asList(201), r.items.get(2));
            // Groups with nothing chosen get no key.
            assertEquals(2, r.items.size());
        }

        final YinshiReportActivity report = Robolectric.buildActivity(YinshiReportActivity.class, shadowOf(jilu).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> Backend.screenText(report).contains("今天缺少水果、肉蛋、奶豆"));
        // The chart view is opened before its score field is read, and that field may not exist
        // before then, hence the null check.
        click(report.findViewById(R.id.tv_pic));
        Backend.waitFor(() -> report.findViewById(R.id.yundong_dian) != null && text(report, R.id.yundong_dian).length() > 0);
        // the chart (HealthStateView) draws food points on a 0-8 scale
        int point = Integer.parseInt(text(report, R.id.yundong_dian));
        assertTrue("point " + point, point > 0 && point <= 8);
    }

    @Test
    public void recordSleepAndSeeTheReport() throws Exception {
        final ShuimianJiluActivity jilu = Robolectric.buildActivity(ShuimianJiluActivity.class).setup().get();
        click(jilu.findViewById(R.id.finish));
        // Finishing before choosing a bedtime gives a toast.
        assertEquals("请选择昨晚入睡时间", ShadowToast.getTextOfLatestToast());
        click(jilu.findViewById(R.id.rushui));
        // Only the hour wheel is moved, and the stored "23:30" below takes its minutes from the
        // other wheel's default.
        pick(() -> ShuimianJilu_Left_Right.mLauncher.setSelect_Left("23点"));
        click(jilu.findViewById(R.id.xinglai));
        // The wake-up picker's defaults give the "07:30" checked below.
        pick(() -> { });
        // This choice is stored as item key 231.
        click(jilu.findViewById(R.id.txt_two));
        click(jilu.findViewById(R.id.finish));
        Backend.waitFor(() -> jilu.isFinishing());
        synchronized (server.store()) {
            Store.Record r = server.store().member(member).day(Store.today()).sleep;
            assertEquals("23:30", r.start);
            assertEquals("07:30", r.end);
            assertEquals(Collections.singleton(231), r.items.keySet());
        }

        final ShuimianReportActivity report = Robolectric.buildActivity(ShuimianReportActivity.class,
                shadowOf(jilu).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> text(report, R.id.yundong_dian).length() > 0);
        assertTrue(text(report, R.id.question).contains("多梦"));
        // the chart (HealthStateView) draws sleep points on a 0-11 scale
        int point = Integer.parseInt(text(report, R.id.yundong_dian));
        assertTrue("point " + point, point > 0 && point <= 11);
        // Tapping the edit link reopens the sleep record screen.
        click(report.findViewById(R.id.tv_xiugai));
        assertEquals(ShuimianJiluActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void summaryListsRecordsAndOpensReports() throws Exception {
        synchronized (server.store()) {
            // One empty sport record for today is enough to count as a recorded day in the
            // summary.
            server.store().member(member).day(Store.today()).sport = new Store.Record();
        }
        final AllFenxiActivity fenxi = Robolectric.buildActivity(AllFenxiActivity.class).setup().get();
        final ListView list = (ListView) fenxi.findViewById(R.id.today_top_List);
        // Seven rows once loaded; the header counts the one seeded sport day.
        Backend.waitFor(() -> list.getAdapter().getCount() == 7);
        assertTrue(Backend.screenText(fenxi).contains("近14天记录了1天运动"));
        clickRow(list, 0);
        assertEquals(YundongReportActivity.class.getName(), shadowOf(fenxi).getNextStartedActivity().getComponent().getClassName());
        // Row 2 opens the sleep report.
        clickRow(list, 2);
        assertEquals(ShuimianReportActivity.class.getName(), shadowOf(fenxi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyManagementRetestsOrGoesHome() throws Exception {
        RichangGuanliActivity richang = Robolectric.buildActivity(RichangGuanliActivity.class).setup().get();
        // The first pass takes "no": nothing starts and the screen stays open.
        click(richang.findViewById(R.id.reset));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.btn_ok)); // the dialog's "no"
        assertNull(shadowOf(richang).getNextStartedActivity());
        assertFalse(richang.isFinishing());
        click(richang.findViewById(R.id.reset));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel)); // its "yes"
        // "Yes" opens the retest screen and finishes this one.
        assertEquals(BizuoJianchaActivity.class.getName(), shadowOf(richang).getNextStartedActivity().getComponent().getClassName());
        assertTrue(richang.isFinishing());

        // A new instance is needed because the first one is finishing.
        richang = Robolectric.buildActivity(RichangGuanliActivity.class).setup().get();
        click(richang.findViewById(R.id.ensure));
        assertEquals(DailyManagerActivity.class.getName(), shadowOf(richang).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void periodDetailsGiveTheMenstrualReport() throws Exception {
        final YuejingReportActivity empty = Robolectric.buildActivity(YuejingReportActivity.class).setup().get();
        // With no period recorded, the report shows its empty layout.
        Backend.waitFor(() -> empty.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);

        final TodayBeiyunActivity today = Robolectric.buildActivity(TodayBeiyunActivity.class).setup().get();
        // Lets the today list load before its text is searched.
        Backend.settle();
        click(Backend.findText(today.findViewById(R.id.today_top_List), "是")); // "月经来了么" on the period module
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog details = ShadowDialog.getLatestDialog();
        // Four answers, stored in this order as {5, 4, 3, 3}.
        for (int id : new int[] {R.id.liang_five, R.id.du_four, R.id.number_three, R.id.se_three})
            click(details.findViewById(id));
        click(details.findViewById(R.id.btn_ok));
        // Peeking leaves the intent queued for getNextStartedActivity below.
        Backend.waitFor(() -> shadowOf(today).peekNextStartedActivity() != null);
        synchronized (server.store()) {
            Store.Member m = server.store().member(member);
            assertEquals(Store.today(), m.lastPeriod().start);
            assertTrue(Arrays.equals(new int[] {5, 4, 3, 3}, m.day(Store.today()).menstrual));
        }

        final YuejingReportActivity report = Robolectric.buildActivity(YuejingReportActivity.class,
                shadowOf(today).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> Backend.screenText(report).contains("经血血块多、颜色偏深"));
        String screen = Backend.screenText(report);
        // The report words the four stored answers; screen is passed as the failure message.
        assertTrue(screen, screen.contains("月经量很多") && screen.contains("痛经非常痛"));
    }

    // ---- helpers ----

    /** Opens the sport or food home page and taps "record today". */
    private static Intent recordFrom(Class<? extends Activity> homeClass) throws Exception {
        // The "已有" text is taken as a sign that the home page has loaded its data.
        final Activity home = Robolectric.buildActivity(homeClass).setup().get();
        Backend.waitFor(() -> text(home, R.id.tv_people_number).startsWith("已有"));
        click(home.findViewById(R.id.tv_record));
        return shadowOf(home).getNextStartedActivity();
    }

    /** Picks foods of one group in its dialog. */
    private static void chooseFoods(ListView foods, int group, int... rows) throws Exception {
        // Tapping the group row shows the dialog held in the static
        // YinshijiluDialog.yinshijiluDialog field, whose rows are tapped in turn before
        // confirming.
        clickRow(foods, group);
        ListView list = (ListView) YinshijiluDialog.yinshijiluDialog.findViewById(R.id.yundongList);
        for (int row : rows)
            clickRow(list, row);
        click(YinshijiluDialog.yinshijiluDialog.findViewById(R.id.btn_ok));
        Backend.settle();
    }

    /** Taps a list row where it shows (an item click, or the row's own click listener). */
    private static void clickRow(ListView list, int position) throws Exception {
        // getChildAt counts from the first visible row. With row 2 first on screen, position 3 is
        // child 1. A position that is not laid out gives null.
        click(list.getChildAt(position - list.getFirstVisiblePosition()));
        Backend.settle();
    }

    /** Lets a picker dialog show its default, moves it with the given call, and confirms. */
    private static void pick(Runnable choose) throws Exception {
        // Settling first lets the dialog appear and set its defaults before the runnable moves its
        // wheels through the static mLauncher fields and sure confirms.
        Backend.settle();
        choose.run();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Backend.settle();
    }

    private static void pickDate(LocalDate date) throws Exception {
        pick(() -> {
            // Wheel labels are zero-padded: month 3 becomes "03月" and day 7 becomes "07日".
            Pl_PickerDialog_Left_Right.mLauncher.setSelect_Left(String.format("%02d月", date.getMonthValue()));
            Pl_PickerDialog_Left_Right.mLauncher.setSelect_Right(String.format("%02d日", date.getDayOfMonth()));
        });
    }

    /** Every cell of the month shown: blanks before the 1st, then the days, each marked as the cycle says. */
    private static void checkMonth(PailuanActivity calendar, LocalDate month, LocalDate periodStart) {
        // The header shows the year, then the month number without padding.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(calendar, R.id.currentData));
        GridView grid = (GridView) calendar.findViewById(R.id.gridView);
        // getValue runs from Monday=1 to Sunday=7, so the %7 puts Sunday first. A month that
        // starts on a Wednesday gets 3 blanks.
        int blanks = month.getDayOfWeek().getValue() % 7; // Sunday first
        assertEquals(blanks + month.lengthOfMonth(), grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvtext);
            if (i < blanks) {
                assertEquals("", cell.getText().toString());
                continue;
            }
            LocalDate day = month.withDayOfMonth(i - blanks + 1);
            assertEquals(String.valueOf(day.getDayOfMonth()), cell.getText().toString());
            long d = ChronoUnit.DAYS.between(periodStart, day);
            // d is the day's offset from the period start, and fromOvulation its offset from each
            // cycle's day 14. Green covers days 0-4 of each cycle from the start on. Orange covers
            // ovulation through 4 days after (0-4) and the 5 days before (23-27). For example, d=9
            // gives 23, orange; d=8 gives 22, plain; d=28 is green. Green is checked first, and
            // days before the start can only be orange.
            long fromOvulation = Math.floorMod(d - 14, 28);
            int expected = d >= 0 && d % 28 < 5 ? R.drawable.greenround
                    : fromOvulation <= 4 || fromOvulation >= 23 ? R.drawable.orangeround : 0;
            assertEquals(day.toString(), expected, background(cell));
        }
    }

    /** Taps a view at its place (Backend.touch lets the main looper run: ButterKnife's listeners take one tap per looper turn). */
    private static void click(View view) {
        Backend.tap(Backend.shown(view));
    }

    /**
     * Returns the drawable resource id the background was created from, or 0 with no background,
     * matching the 0 expected for plain days.
     */
    private static int background(View view) {
        Drawable bg = view.getBackground();
        return bg == null ? 0 : shadowOf(bg).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
