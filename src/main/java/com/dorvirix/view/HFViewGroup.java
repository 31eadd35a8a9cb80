/*
 * Lays out children at absolute positions. Measurement takes this group's size from an exact spec,
 * or else from its own frame. It then measures each visible child at its frame size, or, for plain
 * views, by their layout params bounded by the group. Layout places each child at its current left
 * and top (for non-HF views, at their margins) and uses the frame size instead of the measured
 * size for sized HF children. Layout params are always margin params, so the margin path always
 * applies.
 */
package com.dorvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirix.uitools.UITools;

/** Absolute layout: every child sits at its HF frame. */
public class HFViewGroup extends ViewGroup implements HFFrameView<HFViewGroup> {
    /**
     * Five free slots that callers can attach objects to; nothing in the group reads them.
     */
    public Object tagObject1, tagObject2, tagObject3, tagObject4, tagObject5;
    private HFFrame frame;

    public HFViewGroup(Context context) {
        super(context);
        // ViewGroups skip drawing by default; turning drawing on lets subclasses' onDraw run.
        setWillNotDraw(false);
    }

    public HFViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public HFViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public HFFrame hfFrame() {
        if (frame == null) {
            frame = new HFFrame(this);
        }
        return frame;
    }

    /** Adds a child and returns it, to go on with its frame. */
    public <T extends View> T hfAddView(T view) {
        addView(view);
        return view;
    }

    public int dp(int dp) {
        return UITools.dip2px(dp);
    }

    public void print(Object o) {
        Log.d(getClass().getSimpleName(), String.valueOf(o));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        HFFrame f = hfFrame();
        // Only an EXACTLY spec overrides the frame: with AT_MOST 1080 and a frame width of 300,
        // the group measures 300 wide.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : f.getWidth();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : f.getHeight();
        setMeasuredDimension(width, height);

        // Plain children may grow up to the group's size: a WRAP_CONTENT child of a group 300 wide
        // gets AT_MOST 300.
        int parentWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int parentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A sized HF child is measured at exactly its frame size, whatever its layout params
            // say.
            if (child instanceof HFFrameView && ((HFFrameView<?>) child).hfFrame().isSized()) {
                HFFrame cf = ((HFFrameView<?>) child).hfFrame();
                child.measure(MeasureSpec.makeMeasureSpec(cf.getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cf.getHeight(), MeasureSpec.EXACTLY));
            } else {
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(parentWidth, 0, lp.width),
                        getChildMeasureSpec(parentHeight, 0, lp.height));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // an HF child stays where its frame put it (HFFrame lays it out at once) or where it was moved since (setLeft)
            int x = child.getLeft();
            int y = child.getTop();
            // Plain views are placed by their left and top margins instead, so margins given at
            // addView position them.
            if (!(child instanceof HFFrameView) && child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                x = lp.leftMargin;
                y = lp.topMargin;
            }
            HFFrame cf = child instanceof HFFrameView ? ((HFFrameView<?>) child).hfFrame() : null;
            boolean sized = cf != null && cf.isSized(); // and at its frame's size, though it was not measured since (its parent resized first)
            // For example, a sized 200 × 50 frame at (10, 20) is laid out as 10, 20, 210, 70.
            child.layout(x, y, x + (sized ? cf.getWidth() : child.getMeasuredWidth()), y + (sized ? cf.getHeight() : child.getMeasuredHeight()));
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT margin params, so the plain-child measure
        // path always finds params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting any other kind makes addView convert it through generateLayoutParams(p), so
        // every child ends up with margin params.
        return p instanceof MarginLayoutParams;
    }
}
