/*
 * Draws a square 14-day line chart of one daily score series, picked by mStype from one of three
 * report objects, and lets a tap select a day. A setter stores the report, resets mShowMillis to
 * the start of today and calls processData. processData fills mData ("MM/dd" to score, -1 when
 * there is no report) and map (day of month to whether the day lies in an mlt date range), then
 * finds the window indexes of that range. onDraw reads these fields and the spacing from
 * getPointSpace. onTouchEvent passes taps to executeClick, which notifies the PointSelectListener;
 * showLeftView and showRigthView page by 14 days.
 */
package com.ralrirel.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.ShuiMianBaoGao;
import com.ralrirel.app.net.bean.YinShiBaoGao;
import com.ralrirel.app.net.bean.YunDongBaoGao;
import com.ralrirel.app.tools.AppUtils;
import com.ralrirel.app.utils.LogUtil;
import com.ralrirel.app.utils.TimeUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class HealthStateView extends View {

    /**
     * View的宽度
     */
    private int mCanvasWidth;
    /**
     * View的高度
     */
    private int mCanvasHeight;

    /**
     * Holds the canvas of the latest onDraw pass; it is reassigned on every draw.
     */
    private Canvas mCanvas;
    /**
     * 正方形的边长
     */
    private int mCanvasSize;
    /**
     * Chart kind read from the first attribute of the HealthStateView styleable, default 0. Kind 0
     * reads mYunDongData on a 0..15 y range, kind 1 reads mYinShiData on 0..8, and kind 2 reads
     * mShuiMianData on 0..11. Any other value fills neither map, so only the axes, the date labels
     * and the legend icon are drawn.
     */
    private int mStype;
    /**
     * Receives the report-list index of a tapped day. executeClick calls it without a null check,
     * so it must be set before a tap can reach a day that has a report.
     */
    private PointSelectListener mListener;
    /**
     * Start-of-day millis of the last day shown. Every processData call receives this value, so
     * window index k stands for mShowMillis minus (13 - k) days.
     */
    private long mShowMillis;


    /**
     * The other two constructors delegate here, so init runs once per instance whichever
     * constructor is used.
     */
    public HealthStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public HealthStateView(Context context) {
        this(context, null);
    }

    public HealthStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Window days in date order, keyed "MM/dd", each mapped to its score or to -1 when no report
     * entry matches that date. The insertion order is the x order of the points.
     */
    private LinkedHashMap<String, Integer> mData;
    /**
     * Set to true in processData whenever a window day falls inside an mlt range.
     */
    private boolean isHasYjDay;

    /**
     * Raw map from day of month (Integer) to an in-range Boolean, built in the same 14-day order
     * as mData. onDraw looks a day up here using the last two characters of its mData key.
     */
    LinkedHashMap map;
    /**
     * Flag of the previous day while processData walks map; comparing it with the current flag
     * reveals the edges of the flagged range.
     */
    private boolean isYjDay;

    /**
     * Reads the chart kind and loads every icon once. onDraw only sets their bounds and draws
     * them, so no drawable is created during a draw.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 获取自定义属性值
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HealthStateView);
        mStype = array.getInteger(0, 0);
        // mYjIcon is drawn as the legend swatch and again below the x axis at the first and last
        // flagged days.
        mYjIcon = ContextCompat.getDrawable(getContext(), R.drawable.pic_redyj);

        // Each colour has a plain icon drawn at every in-band point and a select overlay drawn on
        // top of it for the tapped day. The matching *chat drawable is the bubble behind the
        // tapped day's date text.
        pointGreenSelect = ContextCompat.getDrawable(getContext(), R.drawable.pic_greenpick);
        pointGreen = ContextCompat.getDrawable(getContext(), R.drawable.pic_greenclick);

        pointRedSelect = ContextCompat.getDrawable(getContext(), R.drawable.pic_redpick);
        pointRed = ContextCompat.getDrawable(getContext(), R.drawable.pic_redclick);

        pointBlueSelect = ContextCompat.getDrawable(getContext(), R.drawable.pic_bluepick);
        pointBlue = ContextCompat.getDrawable(getContext(), R.drawable.pic_blueclick);

        pointPurpleSelect = ContextCompat.getDrawable(getContext(), R.drawable.pic_prpuepick);
        pointPurple = ContextCompat.getDrawable(getContext(), R.drawable.pic_prpueclick);

        bluechat = ContextCompat.getDrawable(getContext(), R.drawable.bluechat);
        redchat = ContextCompat.getDrawable(getContext(), R.drawable.redchat);
        prpuechat = ContextCompat.getDrawable(getContext(), R.drawable.prpuechat);
        greenchat = ContextCompat.getDrawable(getContext(), R.drawable.greenchat);

    }

    private Drawable pointGreenSelect;
    private Drawable pointGreen;
    private Drawable pointRedSelect;
    private Drawable pointRed;
    private Drawable pointBlueSelect;
    private Drawable pointBlue;
    private Drawable pointPurpleSelect;
    private Drawable pointPurple;
    private Drawable bluechat;
    private Drawable redchat;
    private Drawable prpuechat;
    private Drawable greenchat;
    private Drawable mYjIcon;
    /**
     * Day of month of the first window day; it stays 0 when map is empty.
     */
    private int startTiem;
    /**
     * Horizontal offset of the legend from the right margin, scaled by screenRatio.
     */
    private float tagToRight;
    /**
     * X of window index 0, which keeps the first point 25 scaled pixels to the right of the y
     * axis.
     */
    private float startPointX;
    /**
     * Days of month on which the flagged range begins and ends inside the window. 0 means none,
     * since no day of month is 0.
     */
    private int yjStratDay;
    private int yjEndDay;

    /**
     * Window indexes (0..13) of yjStratDay and yjEndDay, or 0 when there is no range. A point's x
     * is startPointX + index * xSpace.
     */
    private int mStartInDay;
    private int mEndInDay;
    /**
     * Day of month of the last window day; -1 until processData has walked a non-empty map.
     */
    private int endTime = -1;

    /**
     * Rebuilds map and mData for the 14 days ending at endData and locates the flagged range as
     * window indexes. Margins are derived here from getWidth(), not in onDraw, so they reflect the
     * width at call time; a call before layout sees width 0 and sets every margin to 0. Only the
     * branch for mStype runs, and if that kind's report is null both maps stay empty.
     */
    private void processData(long endData) {
        // Margins are sized for a 1080-pixel-wide view. On a 720-pixel view screenRatio is about
        // 0.667, so xyToLeft becomes about 66.7 pixels.
        screenRatio = getWidth() / 1080f;
        xyToTop = 200 * screenRatio;
        xyToLeft = 100 * screenRatio;
        xyToRight = 50 * screenRatio;
        xyToBottom = 150 * screenRatio;
        startPointX = xyToLeft + 25 * screenRatio;
        tagToRight = 120 * screenRatio;
        map = new LinkedHashMap<>();


        mData = new LinkedHashMap<String, Integer>();

        if (mStype == 0) {
            if (mYunDongData != null) {
                // For kind 0 the normal band comes from the report. Kinds 1 and 2 instead fix
                // maxValue at 100 and take the report's point as the lower bound.
                maxValue = mYunDongData.max;
                minValue = mYunDongData.min;
                long day = 0;
                // Seeds all 14 days as not flagged, in date order; day i lies (13 - i) days before
                // endData, so endData comes last. The largest offset, 13 days = 1,123,200,000 ms,
                // still fits in an int, so the int product cannot overflow before it is subtracted
                // from the long.
                for (int i = 0; i < 14; i++) {
                    day = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    // Keys are days of month. Fourteen consecutive days never repeat a day number,
                    // since every month has at least 28 days, so each day gets its own key.
                    map.put(Integer.valueOf(TimeUtil.getTimeFormMillis(day, "dd")), false);
                }
                // A day is flagged when it lies within any mlt range, both ends included. Putting
                // an existing key again keeps its LinkedHashMap position, so the order set above
                // is preserved.
                for (int i = 0; i < 14; i++) {
                    List<YunDongBaoGao.MltEntity> mlt = mYunDongData.mlt;
                    long now = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    long s = 0;
                    long e = 0;
                    for (YunDongBaoGao.MltEntity entity : mlt) {
                         s = TimeUtil.getMillisFormTime(entity.start, "yyyy-MM-dd");
                         e = TimeUtil.getMillisFormTime(entity.end, "yyyy-MM-dd");
                        if (now >= s && now <= e) {
                            map.put(Integer.valueOf(TimeUtil.getTimeFormMillis(now, "dd")), true);
                            isHasYjDay = true;
                        }

                    }

                }


                // Seeds every day with -1, meaning no report; onDraw draws no segment or icon for
                // -1.
                for (int i = 0; i < 14; i++) {
                    day = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    mData.put(TimeUtil.getTimeFormMillis(day, "MM/dd"), -1);
                }
                // Report entries match only by exact millisecond equality between the parsed
                // c_date and the window day. If several entries parse to the same day, the last
                // one in the list wins.
                for (int i = 0; i < 14; i++) {
                    List<YunDongBaoGao.ReportEntity> report = mYunDongData.report;
                    for (YunDongBaoGao.ReportEntity entity : report) {
                        long c_data = TimeUtil.getMillisFormTime(entity.c_date, "yyyy-MM-dd");

                        long pighDay = endData - (13 - i) * 60 * 60 * 24 * 1000;

                        if (c_data == pighDay) {
                            // Scores above 15 are clamped to 15, the top of the kind-0 y range,
                            // because getPointSpace divides the plot height by 15 for this kind. A
                            // score of 22 is therefore drawn at the height of the "≥15" label.
                            mData.put(TimeUtil.getTimeFormMillis(pighDay, "MM/dd"), entity.sport_point > 15 ? 15 : entity.sport_point);
                        }
                    }

                }

                LogUtil.i("====================" + mData.toString());
                LogUtil.i("====================" + map.toString());

            }
        } else if (mStype == 1) {
            maxValue = 100;
            if (mYinShiData != null) {
                minValue = mYinShiData.point;
                long day = 0;
                for (int i = 0; i < 14; i++) {
                    day = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    map.put(Integer.valueOf(TimeUtil.getTimeFormMillis(day, "dd")), false);
                }
                for (int i = 0; i < 14; i++) {
                    List<YinShiBaoGao.MltEntity> mlt = mYinShiData.mlt;
                    long now = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    long s = 0;
                    long e = 0;
                    for (YinShiBaoGao.MltEntity entity : mlt) {
                         s = TimeUtil.getMillisFormTime(entity.start, "yyyy-MM-dd");
                         e = TimeUtil.getMillisFormTime(entity.end, "yyyy-MM-dd");
                        if (now >= s && now <= e) {
                            map.put(Integer.valueOf(TimeUtil.getTimeFormMillis(now, "dd")), true);
                            isHasYjDay = true;
                        }

                    }
                }

                for (int i = 0; i < 14; i++) {
                    day = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    mData.put(TimeUtil.getTimeFormMillis(day, "MM/dd"), -1);
                }
                for (int i = 0; i < 14; i++) {
                    List<YinShiBaoGao.ReportEntity> report = mYinShiData.report;
                    for (YinShiBaoGao.ReportEntity entity : report) {
                        long c_data = TimeUtil.getMillisFormTime(entity.c_date, "yyyy-MM-dd");

                        long pighDay = endData - (13 - i) * 60 * 60 * 24 * 1000;

                        if (c_data == pighDay) {
                            // Unlike kind 0, food_point is stored without clamping.
                            mData.put(TimeUtil.getTimeFormMillis(pighDay, "MM/dd"), entity.food_point);
                        }
                    }

                }

                LogUtil.i("====================" + mData.toString());
                LogUtil.i("====================" + map.toString());

            }
        } else if (mStype == 2) {
            maxValue = 100;
            if (mShuiMianData != null) {
                minValue = mShuiMianData.point;
                long day = 0;
                for (int i = 0; i < 14; i++) {
                    day = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    map.put(Integer.valueOf(TimeUtil.getTimeFormMillis(day, "dd")), false);
                }
                for (int i = 0; i < 14; i++) {
                    List<ShuiMianBaoGao.MltEntity> mlt = mShuiMianData.mlt;
                    long now = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    long s = 0;
                    long e = 0;
                    for (ShuiMianBaoGao.MltEntity entity : mlt) {
                         s = TimeUtil.getMillisFormTime(entity.start, "yyyy-MM-dd");
                         e = TimeUtil.getMillisFormTime(entity.end, "yyyy-MM-dd");
                        if (now >= s && now <= e) {
                            map.put(Integer.valueOf(TimeUtil.getTimeFormMillis(now, "dd")), true);
                            isHasYjDay = true;
                        }

                    }
                }

                for (int i = 0; i < 14; i++) {
                    day = endData - (13 - i) * 60 * 60 * 24 * 1000;
                    mData.put(TimeUtil.getTimeFormMillis(day, "MM/dd"), -1);
                }
                for (int i = 0; i < 14; i++) {
                    List<ShuiMianBaoGao.ReportEntity> report = mShuiMianData.report;
                    for (ShuiMianBaoGao.ReportEntity entity : report) {
                        long c_data = TimeUtil.getMillisFormTime(entity.c_time, "yyyy-MM-dd");

                        long pighDay = endData - (13 - i) * 60 * 60 * 24 * 1000;

                        if (c_data == pighDay) {
                            // sleep_point is stored without clamping. The date field for this kind
                            // is c_time, which is also the field executeClick compares.
                            mData.put(TimeUtil.getTimeFormMillis(pighDay, "MM/dd"), entity.sleep_point);
                        }
                    }

                }

                LogUtil.i("====================" + mData.toString());
                LogUtil.i("====================" + map.toString());

            }
        }

        //遍历map，获取日期范围与经期起止日期
        startTiem = 0;
        // Resets the range fields before the walk so values from an earlier window do not carry
        // over. With an empty map they keep these values.
        endTime = -1;
        yjStratDay = 0;
        yjEndDay = 0;
        mStartInDay = 0;
        mEndInDay = 0;
        monthMaxDay = 0;
        // Walks the days in order, using isYjDay as the previous day's flag. A false-to-true step
        // sets yjStratDay, a true-to-false step sets yjEndDay to the day before, and a range still
        // open on the last day ends at endTime. Example: if only the 3rd to the 6th are flagged,
        // yjStratDay is 3 and yjEndDay is 7 - 1 = 6. With several flagged runs, the last
        // transition of each kind is the one kept.
        Set<Integer> set = map.keySet();
        int i = 0;
        for (Integer key : set) {
            // The first day sets startTiem and seeds isYjDay with its own flag, so no transition
            // is seen on it. A range already running at the window start is caught by the i == 0
            // check below.
            if (i == 0) {
                startTiem = key;
                isYjDay = (boolean) map.get(key);
            } else if (i == map.size() - 1) {
                // endTime is assigned on the last iteration, before the end-of-range check further
                // down runs in that same iteration.
                endTime = key;
            }
            if (i == 0 && (boolean) map.get(key)) {
                yjStratDay = key;
            }
            i++;

            if (!isYjDay && (boolean) map.get(key)) {
                yjStratDay = key;
            } else if (isYjDay && !(boolean) map.get(key)) {
                yjEndDay = key - 1;
            }
            // A range still flagged on the last window day, with no true-to-false step seen, is
            // closed at endTime.
            if (key == endTime && yjEndDay == 0 && yjStratDay != 0) {
                yjEndDay = endTime;

            }


            // monthMaxDay ends as the largest day number in the window. When the window crosses a
            // month end, that is the length of the month being left.
            if (key > monthMaxDay) {
                monthMaxDay = key;
            }
            isYjDay = (boolean) map.get(key);

        }

        // Converts days of month to window indexes, adding monthMaxDay when the subtraction wraps
        // past a month end. Example: a window from the 25th of a 31-day month to the 7th, with the
        // range starting on the 2nd, gives 2 - 25 = -23, and -23 + 31 = 8. That is the position of
        // the 2nd, after the 25th..31st and the 1st.
        if (yjStratDay != 0) {
            mStartInDay = yjStratDay - startTiem;
        }
        if (mStartInDay < 0) {
            mStartInDay += monthMaxDay;
        }
        if (yjEndDay != 0) {
            mEndInDay = yjEndDay - startTiem;

        }
        if (mEndInDay < 0) {
            mEndInDay += monthMaxDay;
        }
        LogUtil.i("mStartInDay=" + mStartInDay);
        LogUtil.i("mEndInDay=" + mEndInDay);
        LogUtil.i("yjEndDay=" + yjEndDay);
        LogUtil.i("yjStratDay=" + yjStratDay);
    }

    /**
     * Largest day of month in the current window; processData replaces this initial value.
     */
    int monthMaxDay = 28;

    /**
     * Produces a square whose side is the smaller of the measured width and height, where the
     * height already includes 2 extra pixels. Example: width EXACTLY 1080 and height AT_MOST 1920
     * give 1080 and 1922, so the view is 1080 x 1080.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWide = measureWidth(widthMeasureSpec);
        int mHigh = measureHeight(heightMeasureSpec);
        if (mWide < mHigh) {
            mHigh = mWide;
        }
        setMeasuredDimension(mHigh, mHigh);
        LogUtil.i("11111=" + mWide);
    }

    /**
     * EXACTLY and AT_MOST both take the spec size, so wrap_content fills the space offered.
     * UNSPECIFIED falls back to mCanvasSize.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {// wrap_content
                result = specSize;
            } else {// UNSPECIFIED
                result = mCanvasSize;
            }
        }
        return result;
    }

    private int measureHeight(int measureSpecHeight) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);
        if (specMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {// wrap_content
                result = specSize;
            } else {// UNSPECIFIED
                result = mCanvasSize;
            }
        }
        // Because of the extra 2 pixels, a square limited by its height is 2 pixels larger than
        // the height spec allows. Example: an AT_MOST height of 800 with a width of 1080 gives 802
        // x 802.
        return result + 2;
    }

    /**
     * Score of the previous point in the polyline loop. It survives between draws, so the loop
     * reads it only after its first point.
     */
    private int mLastPointY = 0;
    /**
     * Bounds of the normal band. onDraw reassigns them for each point, so they are meaningful only
     * inside the point loop or right after processData.
     */
    private int minValue;
    private int maxValue;
    private float xyToBottom;
    private float xyToLeft;
    private float xyToRight;
    private float xyToTop;
    /**
     * Width divided by 1080; every pixel constant in layout and drawing is multiplied by it.
     */
    private float screenRatio;

    /**
     * Draws in this order: axes, first and last date labels, the legend icon, range start and end
     * markers, the kind-specific y labels, legend and threshold lines, the polyline, and finally
     * the point icons, so the icons cover the lines. Every Paint and Path is created anew on each
     * pass.
     */
    @TargetApi(21)
    @Override
    protected void onDraw(Canvas canvas) {
        mCanvas = canvas;
        super.onDraw(canvas);
        mCanvasHeight = getHeight();
        mCanvasWidth = getWidth();
        // Spacing is recomputed from the current size here, before any coordinate below uses it.
        getPointSpace();
        Paint paint = new Paint();

        paint.setColor(Color.parseColor("#e4e4e4"));
        paint.setStrokeWidth(3 * screenRatio);
        // Draws the y axis from the top margin down to the x axis, then the x axis across the
        // plot.
        canvas.drawLine(xyToLeft, xyToTop, xyToLeft, mCanvasHeight - xyToBottom, paint);
        canvas.drawLine(xyToLeft, mCanvasHeight - xyToBottom, mCanvasWidth - xyToRight, mCanvasHeight - xyToBottom, paint);

        //y轴  x轴文字
        Paint xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setTextSize(40 * screenRatio);
        xyPaint.setStrokeWidth(4 * screenRatio);
        xyPaint.setColor(Color.parseColor("#9c9c9c"));

        //虚线画笔
        Paint dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{10, 6}, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(3 * screenRatio);
        Path dashPath = new Path();

        // Date labels are days of month, shifted 20 scaled pixels left of their point's x.
        canvas.drawText(startTiem + "", startPointX - 20 * screenRatio, mCanvasHeight - xyToBottom + 60 * screenRatio, xyPaint);
        // When a range edge sits at index 12 or 13, the last label is drawn without its suffix and
        // shifted left by 20 scaled pixels instead of 80.
        if ((mStartInDay == 12 || mStartInDay == 13) || (mEndInDay == 12 || mEndInDay == 13)) {
            canvas.drawText(endTime + "", startPointX + 13 * xSpace - 20 * screenRatio, mCanvasHeight - xyToBottom + 60 * screenRatio, xyPaint);

        } else {
            canvas.drawText(endTime + "(日)", startPointX + 13 * xSpace - 80 * screenRatio, mCanvasHeight - xyToBottom + 60 * screenRatio, xyPaint);

        }

        // The legend label and the mYjIcon swatch to its left sit in the top margin, measured from
        // the right edge by xyToRight + tagToRight.
        canvas.drawText("月经期", mCanvasWidth - xyToRight - tagToRight, xyToTop - 90 * screenRatio, xyPaint);
        Rect mRect1 = new Rect((int) (mCanvasWidth - xyToRight - tagToRight - 65 * screenRatio), (int) (xyToTop - 80 * screenRatio - 50 * screenRatio), (int) (mCanvasWidth - xyToRight - tagToRight - 65 * screenRatio + 40 * screenRatio), (int) (xyToTop - 80 * screenRatio));
        mYjIcon.setBounds(mRect1);
        mYjIcon.draw(canvas);
        //标记起止时间
        Paint tagPaint = new Paint();
        tagPaint.setAntiAlias(true);
        tagPaint.setTextSize(40 * screenRatio);
        tagPaint.setStrokeWidth(4 * screenRatio);
        tagPaint.setColor(Color.parseColor("#fd806f"));

        // The range start gets a red day label and an icon below the axis, unless it is 0 or
        // coincides with the first label already drawn.
        if (yjStratDay != startTiem && yjStratDay != 0) {

            canvas.drawText(yjStratDay + "", startPointX + mStartInDay * xSpace - 20 * screenRatio, mCanvasHeight - xyToBottom + 60 * screenRatio, tagPaint);
            mRect1 = new Rect((int) (startPointX + mStartInDay * xSpace - (20 * screenRatio)), (int) (mCanvasHeight - xyToBottom + (75 * screenRatio)), (int) (startPointX + mStartInDay * xSpace + (20 * screenRatio)), (int) (mCanvasHeight - xyToBottom + (125 * screenRatio)));
            mYjIcon.setBounds(mRect1);
            mYjIcon.draw(canvas);

        }
        // The range end gets the same treatment, unless it is 0 or coincides with the last label.
        if (yjEndDay != endTime && yjEndDay != 0) {

            canvas.drawText(yjEndDay + "", startPointX + mEndInDay * xSpace - 20 * screenRatio, mCanvasHeight - xyToBottom + 60 * screenRatio, tagPaint);
            mRect1 = new Rect((int) (startPointX + mEndInDay * xSpace - (20 * screenRatio)), (int) (mCanvasHeight - xyToBottom + (75 * screenRatio)), (int) (startPointX + mEndInDay * xSpace + (20 * screenRatio)), (int) (mCanvasHeight - xyToBottom + (125 * screenRatio)));
            mYjIcon.setBounds(mRect1);
            mYjIcon.draw(canvas);

        }

        //运动 y轴文字 背景
        if (mStype == 0) {
            if (mYunDongData != null) {
                // Y labels sit value * ySpace above the x axis. With a 730-pixel plot, kind 0 has
                // ySpace = 730 / 15 ≈ 48.7, so a max of 10 is drawn about 487 pixels up.
                canvas.drawText(mYunDongData.min + "", xyToLeft - 40 * screenRatio, mCanvasHeight - xyToBottom - mYunDongData.min * ySpace + 20 * screenRatio, xyPaint);
                canvas.drawText(mYunDongData.max + "", xyToLeft - 55 * screenRatio, mCanvasHeight - xyToBottom - mYunDongData.max * ySpace + 20 * screenRatio, xyPaint);
                canvas.drawText("≥15", xyToLeft - 75 * screenRatio, mCanvasHeight - xyToBottom - 15 * ySpace + 20 * screenRatio, xyPaint);
            }
            // Legend for the normal band: a filled swatch with dashed top and bottom edges in the
            // band colour.
            canvas.drawText("最佳运动量区间", mCanvasWidth - xyToRight - tagToRight - 430 * screenRatio, xyToTop - 90 * screenRatio, xyPaint);

            // bgPain fills both the legend swatch and the background bands.
            Paint bgPain = new Paint();
            bgPain.setColor(Color.parseColor("#e9fbff"));
            canvas.drawRect(mCanvasWidth - xyToRight - tagToRight - 570 * screenRatio, xyToTop - 120 * screenRatio, mCanvasWidth - xyToRight - tagToRight - 480 * screenRatio, xyToTop - 90 * screenRatio, bgPain);
            dashPaint.setColor(Color.parseColor("#57c9e4"));
            dashPath.moveTo(mCanvasWidth - xyToRight - tagToRight - 570 * screenRatio, xyToTop - 90 * screenRatio);
            dashPath.lineTo(mCanvasWidth - xyToRight - tagToRight - 480 * screenRatio, xyToTop - 90 * screenRatio);
            canvas.drawPath(dashPath, dashPaint);
            Path dashPath2 = new Path();
            dashPath2.moveTo(mCanvasWidth - xyToRight - tagToRight - 570 * screenRatio, xyToTop - 120 * screenRatio);
            dashPath2.lineTo(mCanvasWidth - xyToRight - tagToRight - 480 * screenRatio, xyToTop - 120 * screenRatio);
            canvas.drawPath(dashPath2, dashPaint);

            //背景色 矩形绘制
            if (mYunDongData != null) {
                // Draws three bands: min..max before the range, mlt_min..mlt_max across it, and
                // min..max again after it up to index map.size() - 1. With no range both indexes
                // are 0, so the first band has no width and the third covers the whole window.
                canvas.drawRect(startPointX, mCanvasHeight - xyToBottom - mYunDongData.max * ySpace + 2, startPointX + mStartInDay * xSpace, mCanvasHeight - xyToBottom - mYunDongData.min * ySpace - 1, bgPain);
                canvas.drawRect(startPointX + mStartInDay * xSpace, mCanvasHeight - xyToBottom - mYunDongData.mlt_max * ySpace + 2, startPointX + mEndInDay * xSpace - 1, mCanvasHeight - xyToBottom - mYunDongData.mlt_min * ySpace, bgPain);
                canvas.drawRect(startPointX + mEndInDay * xSpace, mCanvasHeight - xyToBottom - mYunDongData.max * ySpace, startPointX + (map.size() - 1) * xSpace, mCanvasHeight - xyToBottom - mYunDongData.min * ySpace, bgPain);
                //画笔  虚线色 绘制
                drawDashLine(canvas, dashPaint, mYunDongData.min, mYunDongData.mlt_min);

                // drawDashLine leaves dashPaint in the range colour, so the band colour is
                // restored here before the upper threshold line is drawn.
                dashPaint.setColor(Color.parseColor("#57c9e4"));
                drawDashLine(canvas, dashPaint, mYunDongData.max, mYunDongData.mlt_max);
            }

        } else if (mStype == 1) {

            minValue = 4;
            if (mYinShiData != null) {
                canvas.drawText(mYinShiData.point + "", xyToLeft - 40 * screenRatio, mCanvasHeight - xyToBottom - mYinShiData.point * ySpace + 20 * screenRatio, xyPaint);

            }
            // 8 is the top of the kind-1 y range, because getPointSpace divides the plot height by
            // 8 for this kind.
            canvas.drawText(8 + "", xyToLeft - 40 * screenRatio, mCanvasHeight - xyToBottom - 8 * ySpace + 20 * screenRatio, xyPaint);

            canvas.drawText("饮食均衡合格线", mCanvasWidth - xyToRight - tagToRight - 430 * screenRatio, xyToTop - 90 * screenRatio, xyPaint);

            dashPaint.setColor(Color.parseColor("#57d596"));
            dashPath.moveTo(mCanvasWidth - xyToRight - tagToRight - 570 * screenRatio, xyToTop - 105 * screenRatio);
            dashPath.lineTo(mCanvasWidth - xyToRight - tagToRight - 480 * screenRatio, xyToTop - 105 * screenRatio);
            canvas.drawPath(dashPath, dashPaint);

            if (mYinShiData != null) {
                // The pass line runs at point outside the range and at mlt_point inside it.
                drawDashLine(canvas, dashPaint, mYinShiData.point, mYinShiData.mlt_point);

            }
        } else if (mStype == 2) {

            minValue = 7;
            if (mShuiMianData != null) {
                canvas.drawText(mShuiMianData.point + "", xyToLeft - 40 * screenRatio, mCanvasHeight - xyToBottom - mShuiMianData.point * ySpace + 20 * screenRatio, xyPaint);
            }
            // 11 is the top of the kind-2 y range, matching getPointSpace's divisor for this kind.
            canvas.drawText(11 + "", xyToLeft - 55 * screenRatio, mCanvasHeight - xyToBottom - 11 * ySpace + 20 * screenRatio, xyPaint);
            canvas.drawText("睡眠合格线", mCanvasWidth - xyToRight - tagToRight - 380 * screenRatio, xyToTop - 90 * screenRatio, xyPaint);

            dashPaint.setColor(Color.parseColor("#ab82e6"));
            dashPath.moveTo(mCanvasWidth - xyToRight - tagToRight - 520 * screenRatio, xyToTop - 105 * screenRatio);
            dashPath.lineTo(mCanvasWidth - xyToRight - tagToRight - 430 * screenRatio, xyToTop - 105 * screenRatio);
            canvas.drawPath(dashPath, dashPaint);

            if (mShuiMianData != null) {
                drawDashLine(canvas, dashPaint, mShuiMianData.point, mShuiMianData.mlt_point);

            }
        }


        //绘制折线
        Paint ptPaint = new Paint();
        ptPaint.setAntiAlias(true);
        ptPaint.setStrokeWidth(10 * screenRatio);

        // The polyline takes the kind's colour; for an unknown kind ptPaint keeps the default
        // Paint colour.
        if (mStype == 0) {
            ptPaint.setColor(Color.parseColor("#57c9e4"));

        } else if (mStype == 1) {
            ptPaint.setColor(Color.parseColor("#57d596"));

        } else if (mStype == 2) {
            ptPaint.setColor(Color.parseColor("#ab82e6"));
        }
        //循环获取点
        if (mData != null) {
            int k = 0;
            Collection<String> keys = mData.keySet();
            for (String key : keys) {
                // A segment joins point k to point k - 1 only when both have scores, so -1 on
                // either side leaves a gap. The k != 0 check keeps the first point from joining a
                // value left in mLastPointY by the previous draw.
                if (mLastPointY != -1 && mData.get(key).intValue() != -1) {
                    if (k != 0)
                        canvas.drawLine(startPointX + k * xSpace, mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace, startPointX + (k - 1) * xSpace, mCanvasHeight - xyToBottom - mLastPointY * ySpace, ptPaint);
                }
                // Updated for every day, including -1 days, so a gap also blocks the segment that
                // would otherwise start right after it.
                mLastPointY = mData.get(key).intValue();
                k++;
            }
        }
        //绘制顶点
        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(30 * screenRatio);
        pointPaint.setStrokeWidth(4 * screenRatio);
        pointPaint.setColor(Color.parseColor("#ffffff"));


        if (mData != null) {
            int k = 0;
            Collection<String> keys = mData.keySet();
            for (String key : keys) {
                // 键为 "MM/dd"，取日
                Integer nowDay = Integer.valueOf(key.substring(key.length() - 2, key.length()).trim());
                // Inside the flagged range the band is mlt_min..mlt_max for kind 0, or
                // mlt_point..maxValue for kinds 1 and 2. Outside it the band is min..max, or
                // point..maxValue. For kinds 1 and 2, maxValue stays at the 100 set by
                // processData.
                if ((boolean) map.get(nowDay)) {
                    switch (mStype) {
                        case 0:
                            if (mYunDongData != null) {
                                minValue = mYunDongData.mlt_min;
                                maxValue = mYunDongData.mlt_max;
                            }
                            break;
                        case 1:
                            if (mYinShiData != null) {
                                minValue = mYinShiData.mlt_point;
                            }
                            break;
                        case 2:
                            if (mShuiMianData != null) {
                                minValue = mShuiMianData.mlt_point;
                            }
                            break;
                    }
                } else {
                    switch (mStype) {
                        case 0:
                            if (mYunDongData != null) {
                                minValue = mYunDongData.min;
                                maxValue = mYunDongData.max;
                            }
                            break;
                        case 1:
                            if (mYinShiData != null) {
                                minValue = mYinShiData.point;
                            }
                            break;
                        case 2:
                            if (mShuiMianData != null) {
                                minValue = mShuiMianData.point;
                            }
                            break;
                    }
                }
                // Days with -1 get no icon at all.
                if (mData.get(key).intValue() != -1) {
                    // In-band scores get the kind's colour icon; any score outside the band, above
                    // or below, gets the red icon. Example: for kind 1 with point 5, a day scoring
                    // 3 outside the range is drawn red.
                    if (mData.get(key).intValue() >= minValue && mData.get(key).intValue() <= maxValue) {
                        if (mStype == 0) {

                            // Icons are 60 scaled pixels square and centred on the point. For the
                            // selected day, a 90 x 60 bubble sits just above it and the date text
                            // is drawn over the bubble.
                            Rect mRect = new Rect((int) (startPointX + xSpace * k - 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 30 * screenRatio), (int) (startPointX + xSpace * k + 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace + 30 * screenRatio));
                            pointBlue.setBounds(mRect);
                            pointBlue.draw(canvas);

                            if (key.equals(selectPointDay)) {
                                pointBlueSelect.setBounds(mRect);
                                pointBlueSelect.draw(canvas);
                                mRect = new Rect((int) (startPointX + xSpace * k - 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 85 * screenRatio), (int) (startPointX + xSpace * k + 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 25 * screenRatio));
                                bluechat.setBounds(mRect);
                                bluechat.draw(canvas);
                                canvas.drawText(selectPointDay, startPointX + xSpace * k - 40 * screenRatio, mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 50 * screenRatio, pointPaint);
                            }
                        } else if (mStype == 1) {
                            Rect mRect = new Rect((int) (startPointX + xSpace * k - 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 30 * screenRatio), (int) (startPointX + xSpace * k + 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace + 30 * screenRatio));
                            pointGreen.setBounds(mRect);
                            pointGreen.draw(canvas);
                            if (key.equals(selectPointDay)) {
                                pointGreenSelect.setBounds(mRect);
                                pointGreenSelect.draw(canvas);
                                mRect = new Rect((int) (startPointX + xSpace * k - 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 85 * screenRatio), (int) (startPointX + xSpace * k + 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 25 * screenRatio));
                                greenchat.setBounds(mRect);
                                greenchat.draw(canvas);
                                // pointPaint starts white; kinds 1 and 2 switch it to their line
                                // colour before drawing the selected date text.
                                pointPaint.setColor(Color.parseColor("#57d596"));
                                canvas.drawText(selectPointDay, startPointX + xSpace * k - 40 * screenRatio, mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 50 * screenRatio, pointPaint);
                            }
                        } else if (mStype == 2) {
                            Rect mRect = new Rect((int) (startPointX + xSpace * k - 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 30 * screenRatio), (int) (startPointX + xSpace * k + 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace + 30 * screenRatio));
                            pointPurple.setBounds(mRect);
                            pointPurple.draw(canvas);
                            if (key.equals(selectPointDay)) {
                                pointPurpleSelect.setBounds(mRect);
                                pointPurpleSelect.draw(canvas);
                                mRect = new Rect((int) (startPointX + xSpace * k - 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 85 * screenRatio), (int) (startPointX + xSpace * k + 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 25 * screenRatio));
                                prpuechat.setBounds(mRect);
                                prpuechat.draw(canvas);
                                pointPaint.setColor(Color.parseColor("#ab82e6"));
                                canvas.drawText(selectPointDay, startPointX + xSpace * k - 40 * screenRatio, mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 50 * screenRatio, pointPaint);
                            }
                        }
                    } else {
                        Rect mRect = new Rect((int) (startPointX + xSpace * k - 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 30 * screenRatio), (int) (startPointX + xSpace * k + 30 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace + 30 * screenRatio));
                        pointRed.setBounds(mRect);
                        pointRed.draw(canvas);
                        if (key.equals(selectPointDay)) {
                            pointRedSelect.setBounds(mRect);
                            pointRedSelect.draw(canvas);
                            mRect = new Rect((int) (startPointX + xSpace * k - 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 85 * screenRatio), (int) (startPointX + xSpace * k + 45 * screenRatio), (int) (mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 25 * screenRatio));
                            redchat.setBounds(mRect);
                            redchat.draw(canvas);
                            canvas.drawText(selectPointDay, startPointX + xSpace * k - 40 * screenRatio, mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - 50 * screenRatio, pointPaint);
                        }
                    }

                }

                k++;
            }
        }
    }


    /**
     * Draws a threshold that changes value inside the flagged range. One dashed path runs at
     * paintValueMinOrMax from index 0 to mStartInDay and steps to minOrMax. A second runs from
     * index 13 back to mEndInDay with its own step. A third joins the two indexes at minOrMax in
     * the range colour, and dashPaint keeps that colour afterwards. With no range, the first path
     * is a single point, the second spans the whole window and the third has zero length.
     */
    private void drawDashLine(Canvas canvas, Paint dashPaint, int paintValueMinOrMax, int minOrMax) {
        Path dashPath = new Path();
        dashPath.moveTo(startPointX, mCanvasHeight - xyToBottom - paintValueMinOrMax * ySpace);
        dashPath.lineTo(startPointX + xSpace * mStartInDay, mCanvasHeight - xyToBottom - paintValueMinOrMax * ySpace);
        // The step is left out when the range starts at index 0 or begins on the last window day.
        if (mStartInDay != 0 && yjStratDay != endTime) {
            dashPath.lineTo(startPointX + xSpace * mStartInDay, mCanvasHeight - xyToBottom - minOrMax * ySpace);
        }
        canvas.drawPath(dashPath, dashPaint);

        Path dashPath2 = new Path();
        dashPath2.moveTo(startPointX + xSpace * 13, mCanvasHeight - xyToBottom - paintValueMinOrMax * ySpace);
        dashPath2.lineTo(startPointX + xSpace * mEndInDay, mCanvasHeight - xyToBottom - paintValueMinOrMax * ySpace);
        LogUtil.i("mEndInDay==" + mEndInDay);
        LogUtil.i("endTime==" + endTime);
        // The end step is left out when the range runs through the last window day or when
        // mEndInDay is 0.
        if (yjEndDay != endTime && mEndInDay != 0) {
            dashPath2.lineTo(startPointX + xSpace * mEndInDay, mCanvasHeight - xyToBottom - minOrMax * ySpace);
        }
        canvas.drawPath(dashPath2, dashPaint);

        Path dashPath3 = new Path();
        // A range that begins on the last window day gets no range-coloured segment.
        if (yjStratDay != endTime) {
            dashPath3.moveTo(startPointX + xSpace * mStartInDay, mCanvasHeight - xyToBottom - minOrMax * ySpace);
            dashPath3.lineTo(startPointX + xSpace * mEndInDay, mCanvasHeight - xyToBottom - minOrMax * ySpace);

            dashPaint.setColor(Color.parseColor("#fa826b"));
            canvas.drawPath(dashPath3, dashPaint);
        }

    }

    /**
     * 日期 X轴之间的距离
     */
    private float xSpace;
    /**
     * 指数Y轴之间的距离
     */
    private float ySpace;

    //获取点与点之间空隙
    public void getPointSpace() {
        //点与点之间的间距（X轴）
        xSpace = (mCanvasWidth - startPointX - xyToRight) / 13;
        //点与点之间的间距（Y轴）
        if (mStype == 0) {
            // Fourteen points give 13 gaps, so on a 1080-pixel view xSpace = (1080 - 125 - 50) /
            // 13 ≈ 69.6. ySpace maps the kind's top value (15, 8 or 11) to the top margin; an
            // unknown kind leaves ySpace at its previous value.
            ySpace = (mCanvasHeight - xyToTop - xyToBottom) / 15;
        } else if (mStype == 1) {
            ySpace = (mCanvasHeight - xyToTop - xyToBottom) / 8;
        } else if (mStype == 2) {
            ySpace = (mCanvasHeight - xyToTop - xyToBottom) / 11;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are locals, so nothing carries over between events. ACTION_DOWN has no
        // break: it falls into the MOVE and UP cases, reads the same point again, measures a
        // distance of 0 and calls executeClick with the touch point. A tap is therefore handled on
        // its down event.
        float upX = 0;
        float upY = 0;
        float downX = 0;
        float downY = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("event", "------------------ACTION_DOWN");
                upX = event.getX();
                upY = event.getY();
                downX = upX;
                downY = upY;

            case MotionEvent.ACTION_MOVE:
                Log.i("event", "------------------ACTION_MOVE");
            case MotionEvent.ACTION_UP:
                Log.i("event", "------------------ACTION_UP");
                upX = event.getX();
                upY = event.getY();
                if ((Math.abs(upX - downX) + Math.abs(upY - downY)) < 50) {
                    executeClick(downX, downY);
                }
                break;
            default:
                break;
        }
        // Returns what View.onTouchEvent reports; the rest of a gesture is delivered only when
        // that result is true for the down event.
        return super.onTouchEvent(event);
    }

    //选择当天
    public void selectToday() {
        // Selects today's "MM/dd" key. It is highlighted only if today lies in the shown window
        // and has a score.
        long time = System.currentTimeMillis();
        selectPointDay = TimeUtil.getTimeFormMillis(time, "MM/dd");
        invalidate();

    }

    /**
     * "MM/dd" key of the tapped or selected day. onDraw compares it with each mData key and draws
     * it as the bubble text.
     */
    String selectPointDay;

    private void executeClick(float downX, float downY) {
        int k = 0;


        if (mData == null) {
            return;
        }
        Collection<String> keys = mData.keySet();
        for (String key : keys) {
            float x = Math.abs(startPointX + k * xSpace - downX);
            float y = Math.abs(mCanvasHeight - xyToBottom - mData.get(key).intValue() * ySpace - downY);

            // A point is hit when |dx| + |dy| < 60 unscaled pixels; for example, a tap 25 pixels
            // right of and 30 below a point counts (55). A -1 day sits one ySpace below the x
            // axis, so tapping there still selects the day but triggers no redraw.
            if (x + y < 60) {
                selectPointDay = key;
                if (mData.get(key).intValue() != -1) {
                    invalidate();
                }
                // 第k个点对应的日期
                long currentTime = mShowMillis - (13 - k) * 60 * 60 * 24 * 1000;
                // Rebuilds the tapped day's date from mShowMillis the same way processData laid
                // out index k. The listener is then called with every index in the current kind's
                // report list whose trimmed date equals it. This reads the report object for
                // mStype, so that report must have been set.
                String time = TimeUtil.getTimeFormMillis(currentTime, "yyyy-MM-dd");

                if (mStype == 0) {
                    List<YunDongBaoGao.ReportEntity> report = mYunDongData.report;
                    for (int i = 0; i < report.size(); i++) {
                        if (time.equals(report.get(i).c_date.trim())) {
                            mListener.onSelect(i);
                        }
                    }
                } else if (mStype == 1) {
                    List<YinShiBaoGao.ReportEntity> report = mYinShiData.report;
                    for (int i = 0; i < report.size(); i++) {
                        if (time.equals(report.get(i).c_date.trim())) {
                            mListener.onSelect(i);
                        }
                    }

                } else if (mStype == 2) {
                    List<ShuiMianBaoGao.ReportEntity> report = mShuiMianData.report;
                    for (int i = 0; i < report.size(); i++) {
                        if (time.equals(report.get(i).c_time.trim())) {
                            mListener.onSelect(i);
                        }
                    }

                }
            }
            k++;
        }

    }

    public void setOnPointSelectListener(PointSelectListener listener) {
        mListener = listener;
    }

    /**
     * Callback carrying an index into the report list of the current kind.
     */
    public interface PointSelectListener {
        void onSelect(int postion);
    }


    public String showLeftView() {
        // Moves the window back 14 days (1,209,600,000 ms = 14 × 86,400,000), then rebuilds and
        // redraws it. Returns the range text: the day 13 days (1,123,200,000 ms) before
        // mShowMillis, the separator, and mShowMillis itself.
        mShowMillis -= 1209600000;
        processData(mShowMillis);
        invalidate();
        String start = TimeUtil.getTimeFormMillis(mShowMillis - 1123200000, "MM月dd日");
        String end = TimeUtil.getTimeFormMillis(mShowMillis, "MM月dd日");
        return start + " 至 " + end;


    }

    public String showRigthView() {
        // Drops the time of day from now by formatting and parsing "yyyy-MM-dd". Paging forward
        // happens only while mShowMillis is before today plus 42 days (3,628,800,000 ms). Starting
        // from today, the window end can step to +14, +28 and +42 days; after that, calls return
        // the unchanged range.
        long min = TimeUtil.getMillisFormTime(TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        LogUtil.i("nowMillis==" + min);
        LogUtil.i("mShowMillis==" + mShowMillis);
        long nowMillis = 3628800000L + min;
        if (nowMillis > mShowMillis) {
            mShowMillis += 1209600000;
            processData(mShowMillis);
            invalidate();
        }
        String start = TimeUtil.getTimeFormMillis(mShowMillis - 1123200000, "MM月dd日");
        String end = TimeUtil.getTimeFormMillis(mShowMillis, "MM月dd日");
        return start + " 至 " + end;


    }


    /**
     * One report per kind; processData, onDraw and executeClick read only the one matching mStype.
     */
    private YunDongBaoGao mYunDongData;
    private ShuiMianBaoGao mShuiMianData;
    private YinShiBaoGao mYinShiData;

    /**
     * Replaces the kind-0 report and resets the window to end today. Formatting to "yyyy-MM-dd"
     * and parsing back drops the time of day, so report dates parsed the same way can equal window
     * days exactly. Returns the range text and does not clear selectPointDay.
     */
    public String setYunDongData(YunDongBaoGao yunDongData) {
        this.mYunDongData = yunDongData;
        mShowMillis = TimeUtil.getMillisFormTime(TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        processData(mShowMillis);
        invalidate();
        String start = TimeUtil.getTimeFormMillis(mShowMillis - 1123200000, "MM月dd日");
        String end = TimeUtil.getTimeFormMillis(mShowMillis, "MM月dd日");
        return start + " 至 " + end;
    }

    /**
     * 饮食
     *
     * @param yinShiData
     */
    public String setYinShiData(YinShiBaoGao yinShiData) {
        // Same flow as setYunDongData, but for kind 1; the data shows only when mStype is 1.
        this.mYinShiData = yinShiData;
        mShowMillis = TimeUtil.getMillisFormTime(TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        LogUtil.i("tttttttt==" + AppUtils.getTime());
        processData(mShowMillis);
        invalidate();
        String start = TimeUtil.getTimeFormMillis(mShowMillis - 1123200000, "MM月dd日");
        String end = TimeUtil.getTimeFormMillis(mShowMillis, "MM月dd日");
        return start + " 至 " + end;
    }

    /**
     * Same flow as setYunDongData, but for kind 2; the data shows only when mStype is 2.
     */
    public String setShuiMianData(ShuiMianBaoGao shuiMianData) {
        this.mShuiMianData = shuiMianData;
        mShowMillis = TimeUtil.getMillisFormTime(TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        processData(mShowMillis);
        invalidate();
        String start = TimeUtil.getTimeFormMillis(mShowMillis - 1123200000, "MM月dd日");
        String end = TimeUtil.getTimeFormMillis(mShowMillis, "MM月dd日");
        return start + " 至 " + end;
    }


}
