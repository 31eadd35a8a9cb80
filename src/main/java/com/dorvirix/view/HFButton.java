/*
 * Creates text buttons that size themselves to their text, carry an Integer tag that lets
 * listeners tell them apart, and dim while pressed. hfCreate sets the text, optional size and
 * colour, tag and listener, then fits the frame. The hf* setters return the button for chaining.
 * Sizing and measuring go through a lazily created HFFrame.
 */
package com.dorvirix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

/** Text button without the system chrome; its size fits the text on creation. */
@SuppressWarnings("unchecked")
public class HFButton extends Button implements HFFrameView<HFButton> {
    /**
     * Free slots for callers' data; HFPicker keeps a row's position in tagObject1.
     */
    public Object tagObject1, tagObject2;
    /** Dims the button while it is pressed. */
    public boolean useDownState = true;
    private HFFrame frame;

    public HFButton(Context context) {
        super(context);
        // Removing the background, padding, minimum sizes, capitalisation and press animation
        // leaves a button whose size comes from its text alone.
        setBackground(null);
        setPadding(0, 0, 0, 0);
        setMinWidth(0);
        setMinimumWidth(0);
        setMinHeight(0);
        setMinimumHeight(0);
        setAllCaps(false);
        setStateListAnimator(null);
        setGravity(Gravity.CENTER);
    }

    public static HFButton hfCreate(Context context, CharSequence text, int tag, View.OnClickListener onClickListener) {
        return hfInit(new HFButton(context), text, tag, onClickListener);
    }

    public static HFButton hfCreate(Context context, CharSequence text, float textSize, int textColor, int tag,
                                    View.OnClickListener onClickListener) {
        HFButton button = new HFButton(context);
        button.setTextSize(textSize);
        button.setTextColor(textColor);
        return hfInit(button, text, tag, onClickListener);
    }

    private static HFButton hfInit(HFButton button, CharSequence text, int tag, View.OnClickListener onClickListener) {
        button.setText(text);
        // Stored as an Integer so UITools.getHFTag can read it back; HFPicker and showConfirm tell
        // their buttons apart by it.
        button.setTag(Integer.valueOf(tag));
        button.setOnClickListener(onClickListener);
        // Runs after the text, size and colour are set, so the fitted size reflects them.
        button.hfFrame().fitContent();
        return button;
    }

    @Override
    public HFFrame hfFrame() {
        // Created on first use, whether that comes from hfCreate or from onMeasure.
        if (frame == null) {
            frame = new HFFrame(this);
        }
        return frame;
    }

    /** Sets the text and fits the size to it, keeping the top-left corner. */
    public <T extends HFButton> T hfSetText(CharSequence text) {
        setText(text);
        hfFrame().fitContent();
        return (T) this;
    }

    public <T extends HFButton> T hfSetTextColor(int color) {
        setTextColor(color);
        return (T) this;
    }

    /**
     * Changes the text size without refitting the frame; only hfSetText refits.
     */
    public <T extends HFButton> T hfSetTextSize(float size) {
        setTextSize(size);
        return (T) this;
    }

    public <T extends HFButton> T hfSetTextBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
        return (T) this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs pass through the frame before Button measures with them.
        super.onMeasure(hfFrame().widthSpec(widthMeasureSpec), hfFrame().heightSpec(heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // With useDownState false, the alpha is left alone, so any alpha the caller set stays.
        if (useDownState) {
            // Half transparent while pressed, opaque again on release.
            setAlpha(isPressed() ? 0.5f : 1f);
        }
    }
}
