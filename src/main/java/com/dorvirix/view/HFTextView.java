/*
 * A label whose HFFrame follows its text. On creation and on each hfSetText it is measured with no
 * limit, and the frame is set to that size. onMeasure then forces the frame size on layout passes.
 * Variants of hfSetText move the new frame back to the old centre or right edge. An optional
 * outline is drawn by painting the text layout once in stroke style, just before the normal
 * drawing.
 */
package com.dorvirix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;
import android.widget.TextView;

/** Label whose size fits its text on creation and on hfSetText. */
@SuppressWarnings("unchecked")
public class HFTextView extends TextView implements HFFrameView<HFTextView> {
    public Object tagObject1;
    private HFFrame frame;
    private int sideLineColor;
    /**
     * 0 means no outline; onDraw draws one only when this is above 0.
     */
    private int sideLineWidth;

    public HFTextView(Context context) {
        super(context);
    }

    /** Single-line label in the given size (sp) and colour, sized to its text. */
    public static HFTextView hfCreate(Context context, CharSequence text, float textSize, int textColor) {
        return hfCreate(context, text, textSize, textColor, true);
    }

    /** singleLine false lets the text wrap (within setMaxWidth, then hfSetText). */
    public static HFTextView hfCreate(Context context, CharSequence text, float textSize, int textColor,
                                      boolean singleLine) {
        HFTextView view = new HFTextView(context);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        if (singleLine) {
            // Only set when requested; otherwise TextView's default wrapping is kept.
            view.setSingleLine(true);
        }
        view.setText(text);
        // Runs after the text and size are set, so the frame matches them.
        view.hfFrame().fitContent();
        return view;
    }

    @Override
    public HFFrame hfFrame() {
        if (frame == null) {
            frame = new HFFrame(this);
        }
        return frame;
    }

    /** Sets the text and fits the size to it, keeping the top-left corner. */
    public <T extends HFTextView> T hfSetText(CharSequence text) {
        setText(text);
        // fitContent ends in setSize, which keeps the current left and top.
        hfFrame().fitContent();
        return (T) this;
    }

    public <T extends HFTextView> T hfSetTextKeepCenter(CharSequence text) {
        // The centre is read before the text changes. Example: centre 100, new width 60, so the
        // view ends at x = 70.
        int centerX = hfGetCenterX();
        int centerY = hfGetCenterY();
        hfSetText(text);
        return hfSetCenter(centerX, centerY);
    }

    public <T extends HFTextView> T hfSetTextKeepRight(CharSequence text) {
        // Right edge taken from the frame: x 10 with width 50 gives 60.
        int right = hfFrame().getX() + hfFrame().getWidth();
        hfSetText(text);
        return hfSetRight(right);
    }

    public <T extends HFTextView> T hfSetTextBold(boolean bold) {
        // The frame is not refitted to the bolder strokes.
        getPaint().setFakeBoldText(bold);
        invalidate();
        return (T) this;
    }

    public <T extends HFTextView> T hfSetGravity(int gravity) {
        setGravity(gravity);
        return (T) this;
    }

    /** Outlines the text with a stroke of the given colour and width. */
    public <T extends HFTextView> T hfSetSideLine(int color, int width) {
        sideLineColor = color;
        sideLineWidth = width;
        invalidate();
        return (T) this;
    }

    /** Widens the frame by the outline so the stroke is not cut off, keeping the centre. */
    public void aid() {
        // Padding grows on every side by the outline width and the frame by twice that, so the
        // text area stays the same. Example with side 3: 40x20 becomes 46x26, then is re-centred.
        // Each call adds to it again.
        int side = sideLineWidth;
        int centerX = hfGetCenterX();
        int centerY = hfGetCenterY();
        setPadding(getPaddingLeft() + side, getPaddingTop() + side, getPaddingRight() + side, getPaddingBottom() + side);
        hfFrame().setSize(hfFrame().getWidth() + side * 2, hfFrame().getHeight() + side * 2);
        hfSetCenter(centerX, centerY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame size replaces wrap_content unless the parent demands an exact size. During
        // fitContent the spec passes through unchanged.
        super.onMeasure(hfFrame().widthSpec(widthMeasureSpec), hfFrame().heightSpec(heightMeasureSpec));
    }

    private int sideLineVerticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        if (gravity == Gravity.TOP || textHeight >= boxHeight) {
            return 0;
        }
        // Matches TextView's own vertical gravity placement so the outline lines up with the text.
        // Example: box 30 and text 20 give 5 when centred and 10 at the bottom.
        return gravity == Gravity.BOTTOM ? boxHeight - textHeight : (boxHeight - textHeight) >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (sideLineWidth > 0 && layout != null) {
            // stroke pass under the normal text
            Paint paint = getPaint();
            // super.onDraw uses the same Paint, so its style, width and colour are saved here and
            // restored after the stroke pass.
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sideLineWidth);
            paint.setColor(sideLineColor);
            canvas.save();
            // Moves to where TextView draws its layout: the left and top padding plus the gravity
            // offset, less any scroll.
            canvas.translate(getCompoundPaddingLeft() - getScrollX(),
                    getExtendedPaddingTop() + sideLineVerticalOffset(layout) - getScrollY());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }
        // The filled text is drawn over the stroke, covering its inner half, so only the outer
        // edge shows.
        super.onDraw(canvas);
    }
}
