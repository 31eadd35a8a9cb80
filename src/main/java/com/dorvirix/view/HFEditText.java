/*
 * Builds a single-line text field with no background and no padding, and lets a lazily created
 * HFFrame rewrite both measure specs before EditText measures itself. hfCreate sets the style and
 * asks the frame to fit content, and the hint setters return this object for chaining.
 */
package com.dorvirix.view;

import android.content.Context;
import android.widget.EditText;

/** Input field without the system underline; callers give it its size. */
@SuppressWarnings("unchecked")
public class HFEditText extends EditText implements HFFrameView<HFEditText> {
    /**
     * Created on first use by hfFrame, so hfCreate and onMeasure work on the same frame.
     */
    private HFFrame frame;

    public HFEditText(Context context) {
        super(context);
    }

    public static HFEditText hfCreate(Context context, float textSize, int textColor, int inputType) {
        HFEditText view = new HFEditText(context);
        view.setBackground(null);
        view.setPadding(0, 0, 0, 0);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setSingleLine(true);
        view.setInputType(inputType); // after setSingleLine, which would replace a password's masking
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

    public <T extends HFEditText> T hfSetHint(String hint) {
        setHint(hint);
        // Unchecked cast: if a caller asks for a T this view is not, the ClassCastException
        // appears where the result is assigned.
        return (T) this;
    }

    public <T extends HFEditText> T hfSetHintColor(int color) {
        setHintTextColor(color);
        return (T) this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame's specs replace the parent's, so a size fixed on the frame wins over what the
        // parent offers.
        super.onMeasure(hfFrame().widthSpec(widthMeasureSpec), hfFrame().heightSpec(heightMeasureSpec));
    }
}
