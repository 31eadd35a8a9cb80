package com.dorvirix.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dorvirix.uitools.UITools;

/**
 * The absolute frame (x, y, width, height in pixels of the parent) of one HF view.
 * Every change is applied at once with layout(), so getWidth()/getLeft() are valid on the next line,
 * and is kept in the layout params so that the parent's next layout pass puts the view at the same place.
 */
public class HFFrame {
    private final View view;
    private int x, y, w, h;
    private boolean touched;
    private boolean sized;
    private boolean natural;

    private boolean hasFill;
    private int fillColor;
    private int radius;
    private int strokeWidth;
    private int strokeColor;

    public HFFrame(View view) {
        this.view = view;
    }

    // starts from the view's current bounds the first time the frame is changed
    private void sync() {
        // Bounds are read only once. After that the stored frame is the truth, even if other code
        // moves the view. Before the first layout these reads are 0.
        if (!touched) {
            touched = true;
            x = view.getLeft();
            y = view.getTop();
            w = view.getWidth();
            h = view.getHeight();
        }
    }

    public int getX() {
        sync();
        return x;
    }

    public int getY() {
        sync();
        return y;
    }

    public int getWidth() {
        sync();
        return w;
    }

    public int getHeight() {
        sync();
        return h;
    }

    public boolean isSized() {
        return sized;
    }

    /** Size of the parent, or of the screen while the view has no parent (or the parent is not laid out yet). */
    public int parentWidth() {
        ViewParent p = view.getParent();
        if (p instanceof HFFrameView) {
            HFFrame f = ((HFFrameView<?>) p).hfFrame();
            // A parent frame counts only once it has a size. An unsized one would still hold the 0
            // read by sync.
            if (f.sized) {
                return f.w;
            }
        }
        // A parent that is not laid out yet reports 0, so it is skipped in favour of the screen
        // size.
        if (p instanceof View && ((View) p).getWidth() > 0) {
            return ((View) p).getWidth();
        }
        return UITools.screenWidth;
    }

    public int parentHeight() {
        ViewParent p = view.getParent();
        if (p instanceof HFFrameView) {
            HFFrame f = ((HFFrameView<?>) p).hfFrame();
            if (f.sized) {
                return f.h;
            }
        }
        if (p instanceof View && ((View) p).getHeight() > 0) {
            return ((View) p).getHeight();
        }
        return UITools.screenHeight;
    }

    public void setSize(int width, int height) {
        sync();
        if (view.getParent() != null) { // resized where it stands, even if moved since its frame (setLeft)
            x = view.getLeft();
            y = view.getTop();
        }
        // Negative sizes are clamped to 0.
        w = Math.max(0, width);
        h = Math.max(0, height);
        sized = true;
        apply();
    }

    public void setWidth(int width) {
        setSize(width, getHeight());
    }

    public void setHeight(int height) {
        setSize(getWidth(), height);
    }

    public void setPosition(int left, int top) {
        sync();
        x = left;
        y = top;
        apply();
    }

    public void setX(int left) {
        setPosition(left, getY());
    }

    public void setY(int top) {
        setPosition(getX(), top);
    }

    public int percentWidth(double f) {
        // Rounded fraction of the parent: 0.25 of a 1080-pixel parent gives 270.
        return (int) Math.round(parentWidth() * f);
    }

    public int percentHeight(double f) {
        return (int) Math.round(parentHeight() * f);
    }

    private void apply() {
        ViewParent p = view.getParent();
        // parents that place children by their margins take the whole frame; others keep their own placement
        boolean placed = p == null || p instanceof HFViewGroup || p instanceof FrameLayout;
        // Unsized frames keep WRAP_CONTENT so the parent still measures the content.
        int lw = sized ? w : ViewGroup.LayoutParams.WRAP_CONTENT;
        int lh = sized ? h : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // MarginLayoutParams, so the position survives in the margins once the view is added.
            lp = new ViewGroup.MarginLayoutParams(lw, lh);
        } else {
            lp.width = lw;
            lp.height = lh;
        }
        if (placed && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            m.leftMargin = x;
            m.topMargin = y;
            // Right and bottom margins are cleared so only left and top place the view.
            m.rightMargin = 0;
            m.bottomMargin = 0;
        }
        view.setLayoutParams(lp);
        if (placed) {
            // Laid out at once so getLeft()/getWidth() match the frame without waiting for a
            // layout pass.
            view.layout(x, y, x + w, y + h);
        } else {
            // Other parents keep their own placement; only the size changes.
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + w, view.getTop() + h);
        }
    }

    /** Measure spec that makes the view its frame size, unless the parent demands an exact size. */
    public int widthSpec(int spec) {
        // An exact size from the parent always wins. The frame size is forced only when it is set
        // and fitContent is not measuring.
        if (!sized || natural || MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
    }

    public int heightSpec(int spec) {
        if (!sized || natural || MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
    }

    /** Measures the view's content with no limit (text, image) and takes that as the frame size. */
    public void fitContent() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // While natural is set, widthSpec/heightSpec pass the unlimited spec through, so the old
        // frame size does not cap the content.
        natural = true;
        try {
            view.measure(unspecified, unspecified);
        } finally {
            // Cleared even if measure throws, so later measures force the frame size again.
            natural = false;
        }
        setSize(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void setFillColor(int color) {
        hasFill = true;
        fillColor = color;
        updateBackground();
    }

    public void setRadius(int r) {
        radius = r;
        updateBackground();
    }

    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        updateBackground();
    }

    private void updateBackground() {
        // A new drawable is built from all stored settings each time, so fill, radius and stroke
        // can be set in any order.
        GradientDrawable d = new GradientDrawable();
        // Without a fill the colour is 0, which is transparent.
        d.setColor(hasFill ? fillColor : 0);
        d.setCornerRadius(radius);
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(d);
    }
}
