/*
 * Shows a month calendar as an overlay: a dimmed backdrop, a white card with a legend, a month
 * title with arrow buttons, a Sunday-first weekday header and a 6×7 grid of day cells. setDate
 * fills the grid for the month that contains the given time. setData stores three lists of day
 * numbers, and setState then marks each cell whose day number is in a list. The earliest day in
 * the lists sets how far back the left arrow can go, and the month current at construction sets
 * the limit for the right arrow. A tap on the backdrop hides the view, and the arrows step one
 * month back or forward.
 */
package com.ralrirel.app.report;

import android.content.Context;
import android.view.View;

import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.ralrirel.app.net.result.ReportCalendarResult;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 排卵期、月经期日历
 *
 */
public class ReportCalendarView extends HFViewGroup implements View.OnClickListener {

    /**
     * One grid cell: a day label over a heart image, a green circle view and two red markers; the
     * constructor loop calls init only after the cell has been sized and positioned.
     */
    private class DayItemView extends HFViewGroup {

        /**
         * Day number for this cell from Utils.getDaysSince1970, in the same units as the entries
         * of sexList, mltList and ovulateList, which setState matches with contains.
         */
        private int date; // 日期

        private HFTextView lblDay; // 日期文字
        private HFView ivyj;    // 月经期
        private HFImageView ivtf;    // 同房
        private HFImageView ivpl;    // 排卵
        private HFView ivpl2;		// 空排卵

        public DayItemView(Context context) {
            super(context);
        }

        private void init() {
            ivyj = hfAddView(new HFView(getContext())).hfSetSize(dp(33), dp(33));
            ivyj.hfSetBorder(ivyj.getWidth() / 2, 0xff8fd25e).hfSetCenter(0.5, 0.5);
            ivpl2 = hfAddView(new HFView(getContext())).hfSetSize(dp(33), dp(33));
            ivpl2.hfSetBorder(ivpl2.getWidth() / 2, 0xfff05e4b).hfSetCenter(0.5, 0.5);
            ivtf = hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.icon_bigheart)).hfSetCenter(0.5, 0.5);
            // Aligns the red badge with the top-right corner of the heart image's bounds so it
            // sits on the heart's corner.
            ivpl = hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.btn_red_actve)).hfSetRight(ivtf.getRight()).hfSetY(ivtf.getTop());
            lblDay = hfAddView(HFTextView.hfCreate(getContext(), "", 12, 0xff403435)).hfSetCenter(0.5, 0.5)
                    .hfSetTextBold(true);

            // All markers start hidden, and setStatus shows only the ones that apply.
            ivtf.setVisibility(INVISIBLE);
            ivyj.setVisibility(INVISIBLE);
            ivpl.setVisibility(INVISIBLE);
            ivpl2.setVisibility(INVISIBLE);
        }

        /**
         * other is true for days before or after the displayed month, which get grey text instead
         * of the normal dark colour.
         */
        private void setData(int day, boolean other) {
            lblDay.hfSetTextKeepCenter(day + "");
            lblDay.setTextColor(other ? 0xffb8bcc6 : 0xff403435);
        }

        /**
         * An ovulation day shows the small red badge when the heart or period circle is also
         * shown, and the separate red ring when it is the only mark. The day text turns white when
         * any mark applies, so setData must run before this call or its colour would replace the
         * white.
         */
        private void setStatus(boolean tf, boolean yj, boolean pl) {
            ivtf.setVisibility(tf ? VISIBLE : INVISIBLE);
            ivyj.setVisibility(yj ? VISIBLE : INVISIBLE);
            if (pl) {
            	if(tf || yj) {
            		ivpl.setVisibility(VISIBLE);
            	} else {
            		ivpl2.setVisibility(VISIBLE);
            	}
            } else {
            	ivpl.setVisibility(INVISIBLE);
                ivpl2.setVisibility(INVISIBLE);
            }
            if (tf || yj || pl) {
                lblDay.setTextColor(0xffffffff);
            }
        }
    }

    /**
     * 42 cells are six weeks of seven days, enough for any month: a 31-day month starting on
     * Saturday needs 6 + 31 = 37 cells.
     */
    DayItemView[] dayItemViews = new DayItemView[42];

    HFTextView lblTitle;
    HFViewGroup dayContent;
    HFImageButton btnLeft;
    HFImageButton btnRight;

    /**
     * now is taken when the view is built and caps forward navigation; minCalendar is the earliest
     * recorded day; currCalendar is the month on screen.
     */
    Calendar now = Calendar.getInstance();
    Calendar minCalendar = Calendar.getInstance();
    Calendar currCalendar = Calendar.getInstance();

    /**
     * Lists start empty so setState works before setData is called.
     */
    ArrayList<Integer> sexList = new ArrayList<Integer>();
    ArrayList<Integer> mltList = new ArrayList<Integer>();
    ArrayList<Integer> ovulateList = new ArrayList<Integer>();

    public ReportCalendarView(Context context) {
        super(context);

        hfSetSize(1.0, 1.0);
        HFView bg = hfAddView(new HFView(context)).hfSetSize(1.0, 1.0).hfSetBackgroundColor(0xff000000);
        bg.setAlpha(0.8f);
        // Tag 100 identifies the backdrop in onClick, and making it clickable lets a tap outside
        // the card close the overlay.
        bg.hfSetTag(100);
        bg.setClickable(true);
        bg.setOnClickListener(this);

        HFViewGroup content = hfAddView(new HFViewGroup(context)).hfSetDesignSizeScaleX(690, 870).hfSetCenter(0.5, 0.5);

        content.hfSetBorder(dp(10), 0xffffffff);
        // A clickable card consumes taps on itself, so they do not reach the backdrop beneath and
        // close it.
        content.setClickable(true);

        HFImageView iv = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_smallheart)).hfSetCenter(0.087, 0.066);
        content.hfAddView(HFTextView.hfCreate(context, "同房过", 13, 0xff666666)).hfSetCenterY(iv.hfGetCenterY()).hfSetX(iv.getRight() + dp(5));
        iv = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.round_green)).hfSetCenter(0.417, 0.066);
        content.hfAddView(HFTextView.hfCreate(context, "月经期", 13, 0xff666666)).hfSetCenterY(iv.hfGetCenterY()).hfSetX(iv.getRight() + dp(5));
        iv = content.hfAddView(HFImageView.hfCreate(context, R.mipmap.round_red)).hfSetCenter(0.774, 0.066);
        content.hfAddView(HFTextView.hfCreate(context, "排卵日", 13, 0xff666666)).hfSetCenterY(iv.hfGetCenterY()).hfSetX(iv.getRight() + dp(5));

        content.hfAddView(new HFView(context)).hfSetBackgroundColor(0xffe2e2e2).hfSetWidth(1.0).hfSetHeight(1).hfSetY(0.134);
        content.hfAddView(new HFView(context)).hfSetBackgroundColor(0xffe2e2e2).hfSetWidth(1.0).hfSetHeight(1).hfSetY(0.246);

        // Tags 1 and 2 map to previous and next month in onClick; both arrows stay hidden until
        // updateArrowButton decides.
        btnLeft = content.hfAddView(HFImageButton.hfCreate(context, R.mipmap.pic_left_normal, R.mipmap.pic_left_active, 1, this)).hfSetDesignSizeScaleX(108, 108).hfSetCenterY(0.188);
        btnLeft.setVisibility(INVISIBLE);
        btnRight = content.hfAddView(HFImageButton.hfCreate(context, R.mipmap.pic_right_normal, R.mipmap.pic_right_active, 2, this)).hfSetDesignSizeScaleX(108, 108).hfSetCenterY(0.188).hfSetRight(1.0);
        btnRight.setVisibility(INVISIBLE);

        lblTitle = content.hfAddView(HFTextView.hfCreate(context, "排卵日", 12, 0xff333333)).hfSetCenter(0.5, 0.188);

        String[] strs = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        // Columns use the same 0.072 + i * 0.1425 spacing as the grid; Sunday and Saturday headers
        // are grey.
        for (int i = 0; i < 7; i++) {
            content.hfAddView(HFTextView.hfCreate(context, strs[i], 11, (i != 0 && i != 6) ? 0xff4f4546 : 0xffa3a3a3))
                    .hfSetCenter(0.072 + i * 0.1425, 0.32);
        }

        dayContent = content.hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 1.0);
        for (int i = 0; i < dayItemViews.length; i++) {
            DayItemView dayItemView = dayContent.hfAddView(new DayItemView(context));
            dayItemView.hfSetSize(0.142, 0.12);
            // Cell i goes in column i % 7 and row i / 7; for example i = 9 lands in column 2 at x
            // 0.357 and row 1 at y 0.51.
            dayItemView.hfSetCenter(0.072 + (i % 7) * 0.1425, 0.41 + (i / 7) * 0.1);
            dayItemView.init();

            dayItemViews[i] = dayItemView;
        }

        // The grid opens on the current month.
        setDate(now);
    }

    public void setData(ReportCalendarResult data) {
        sexList = data.getSex();
        mltList = data.getMlt();
        ovulateList = data.getOvulate();

        ArrayList<Integer> list = new ArrayList<Integer>();
        list.addAll(sexList);
        list.addAll(mltList);
        list.addAll(ovulateList);

        // With all three lists empty, minCalendar keeps its construction-time value and the arrows
        // are not refreshed here.
        if (list.size() > 0) {
            long min = list.get(0);
            for (Integer v : list) {
                if (v < min) {
                    min = v;
                }

                print((long) v);
            }

            // 天数转为毫秒，并扣除东八区的时差
            minCalendar.setTimeInMillis((long) ((min * 24 * 60 * 60) * 1000 - 8 * 1000 * 3600));

            // Refreshes the arrows because the earliest day may now fall in a different month.
            updateArrowButton();
        }

        setState();
    }

    private void updateArrowButton() {
        // Calendar.MONTH is zero-based and below 100, so year * 100 + month gives a single number
        // that orders months correctly.
        int curr = currCalendar.get(Calendar.YEAR) * 100 + currCalendar.get(Calendar.MONTH);
        int min = minCalendar.get(Calendar.YEAR) * 100 + minCalendar.get(Calendar.MONTH);
        int now2 = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH);

        // Left is shown only while the displayed month is after the earliest recorded month; right
        // is hidden once the displayed month reaches the current one.
        btnLeft.setVisibility(curr > min ? VISIBLE : INVISIBLE);
        btnRight.setVisibility(curr >= now2 ? INVISIBLE : VISIBLE);
    }

    public void setDate(Calendar calendar) {
        // A new instance copies the time, so the month arithmetic in onClick changes only this
        // copy and not the caller's object.
        currCalendar = Calendar.getInstance();
        currCalendar.setTimeInMillis(calendar.getTimeInMillis());

        lblTitle.hfSetTextKeepCenter(Utils.formatDateTimeString(calendar.getTime(), "yyyy年MM月"));

        Calendar min = Calendar.getInstance();
        min.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);

        Calendar max = Calendar.getInstance();
        max.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), min.getActualMaximum(Calendar.DAY_OF_MONTH), 0, 0, 0);

        Calendar start = (Calendar) min.clone();
        // DAY_OF_WEEK is 1 for Sunday, so going back DAY_OF_WEEK - 1 days reaches the Sunday that
        // starts the grid; if the 1st is a Wednesday (4), the grid starts 3 days earlier.
        start.add(Calendar.DAY_OF_MONTH, -(start.get(Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < dayItemViews.length; i++) {
            DayItemView dayItemView = dayItemViews[i];

            dayItemView.date = Utils.getDaysSince1970(start.getTimeInMillis());

            // Both bounds are midnight of the first and last day, so any leading or trailing day
            // outside them counts as another month.
            boolean other = start.getTimeInMillis() < min.getTimeInMillis() || start.getTimeInMillis() > max.getTimeInMillis();
            dayItemView.setData(start.get(Calendar.DATE), other);

            start.add(Calendar.DAY_OF_MONTH, 1);
        }

        updateArrowButton();

        // setState runs after the labels are set, so its white text colour is not overwritten.
        setState();
    }

    public void setState() {
        for (int i = 0; i < dayItemViews.length; i++) {
            DayItemView dayItemView = dayItemViews[i];
            // Each cell checks all three lists with a linear contains.
            dayItemView.setStatus(sexList.contains(dayItemView.date), mltList.contains(dayItemView.date),
                    ovulateList.contains(dayItemView.date));
        }
    }

    @Override
    public void onClick(View v) {
        // Tag 100 is the backdrop, 1 the left arrow and 2 the right arrow.
        if (UITools.getHFTag(v) == 100) {
            setVisibility(INVISIBLE);
        } else if (UITools.getHFTag(v) == 1) {
            currCalendar.add(Calendar.MONTH, -1);
            setDate(currCalendar);
        } else if (UITools.getHFTag(v) == 2) {
            currCalendar.add(Calendar.MONTH, 1);
            setDate(currCalendar);
        }
    }

}
