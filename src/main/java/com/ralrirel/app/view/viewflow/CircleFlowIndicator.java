/*
 * Draws one dot per adapter item of the attached ViewFlow and a highlighted dot at a fractional
 * position. ViewFlow links itself through setViewFlow, then calls onScrolled after every scroll
 * change and every rebuild, so the highlight slides between dots while a page is being dragged.
 * Sizes and colours come from XML attributes, and the row can fade out after a period with no
 * scrolling.
 */
package com.ralrirel.app.view.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrirel.app.R;

/**
 * ViewFlow 下方的一排圆点，每个视图一个；当前圆点随滑动移动。
 */
public class CircleFlowIndicator extends View {

    /**
     * The type attributes use 0 for an outlined circle. Any other value, including the default 1,
     * gives a filled circle.
     */
    private static final int STROKE = 0;

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, activeRadius, separation;
    private final boolean centered;
    private final int fadeOut;
    private ViewFlow viewFlow;
    private float position;

    /**
     * Posted fadeOut milliseconds after the last scroll, it fades the row to transparent over 500
     * ms.
     */
    private final Runnable fade = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(500).start();
        }
    };

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
        inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
        activePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, 1) == STROKE
                ? Paint.Style.STROKE : Paint.Style.FILL);
        inactivePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 1) == STROKE
                ? Paint.Style.STROKE : Paint.Style.FILL);
        radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
        activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
        // Defaults: radius 4dp, active radius equal to radius, and a centre-to-centre distance of
        // 3 × radius (12dp when the radius is 4dp).
        separation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * radius);
        centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, true);
        fadeOut = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
        a.recycle();
    }

    void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        requestLayout();
        // Draws the flow's current page at once, without waiting for the first scroll.
        onScrolled(viewFlow.getSelectedItemPosition(), 0f);
    }

    /** 当前显示第 index 个视图，又移动了 fraction 个视图（负数：向前一个） */
    void onScrolled(int index, float fraction) {
        // For example, index 2 with fraction 0.5 gives 2.5, halfway between the third and fourth
        // dots. ViewFlow's fractions are scrollX / width, so they stay within -1..1.
        position = index + fraction;
        invalidate();
        // Each scroll makes the row fully opaque again and restarts the countdown. A fadeOut of 0
        // never fades.
        if (fadeOut > 0) {
            animate().cancel();
            setAlpha(1f);
            removeCallbacks(fade);
            postDelayed(fade, fadeOut);
        }
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float big = Math.max(radius, activeRadius);
        // The width holds the larger diameter plus (count - 1) separations, plus 1 to make up for
        // the int cast. For example, 5 dots with radius 4 and separation 12 and no padding give 8
        // + 48 + 1 = 57.
        int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * big + Math.max(0, count() - 1) * separation) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * big) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float big = Math.max(radius, activeRadius);
        float rowWidth = 2 * big + (count - 1) * separation;
        // When centered, the row is centred across the whole width and the left padding is not
        // applied.
        float left = centered ? (getWidth() - rowWidth) / 2 : getPaddingLeft();
        float first = left + big;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(first + i * separation, cy, radius, inactivePaint);
        }
        // Wraps the position into [0, count), negative values included. For example, count 3 and
        // position -0.25 give 2.75.
        float at = ((position % count) + count) % count;
        if (at > count - 1) {
            // 在最后一个和第一个视图之间：滑回第一个圆点
            at = (count - 1) * (count - at);
        }
        canvas.drawCircle(first + at * separation, cy, activeRadius, activePaint);
    }
}
