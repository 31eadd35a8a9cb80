/*
 * Creates image buttons whose frame size is the normal drawable's intrinsic size times
 * UITools.getImageScale(). The constructor strips the platform background and padding. The short
 * factory passes 0 as the pressed image. The long one wraps the normal and pressed images in a
 * StateListDrawable, stores the tag as a boxed Integer and installs the click listener.
 * Measurement goes through the lazily created frame, as in the other HF views.
 */
package com.dorvirix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.dorvirix.uitools.UITools;

/** Image button without the system chrome, sized like its normal image (HFImageView.hfCreate). */
public class HFImageButton extends ImageButton implements HFFrameView<HFImageButton> {
    private HFFrame frame;

    public HFImageButton(Context context) {
        super(context);
        setBackground(null);
        setPadding(0, 0, 0, 0);
    }

    public static HFImageButton hfCreate(Context context, int normalRes, int tag, View.OnClickListener onClickListener) {
        return hfCreate(context, normalRes, 0, tag, onClickListener);
    }

    /** pressedRes (0 for none) is shown while the button is held down. */
    public static HFImageButton hfCreate(Context context, int normalRes, int pressedRes, int tag,
                                         View.OnClickListener onClickListener) {
        HFImageButton button = new HFImageButton(context);
        // A normalRes of 0 leaves the image empty, which later gives a 0 × 0 frame.
        Drawable normal = normalRes != 0 ? context.getResources().getDrawable(normalRes, context.getTheme()) : null;
        if (pressedRes != 0) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed},
                    context.getResources().getDrawable(pressedRes, context.getTheme()));
            // The empty state set matches every state, so it has to come after the pressed entry,
            // because StateListDrawable uses the first state that matches.
            states.addState(new int[0], normal);
            button.setImageDrawable(states);
        } else {
            button.setImageDrawable(normal);
        }
        button.setTag(Integer.valueOf(tag));
        button.setOnClickListener(onClickListener);
        float scale = UITools.getImageScale();
        if (normal == null) {
            button.hfFrame().setSize(0, 0);
        } else {
            // For example, a 60 × 40 drawable at scale 1.5 gives a 90 × 60 button. The pressed
            // image never affects the size.
            button.hfFrame().setSize(Math.round(normal.getIntrinsicWidth() * scale),
                    Math.round(normal.getIntrinsicHeight() * scale));
        }
        return button;
    }

    @Override
    public HFFrame hfFrame() {
        if (frame == null) {
            frame = new HFFrame(this);
        }
        return frame;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(hfFrame().widthSpec(widthMeasureSpec), hfFrame().heightSpec(heightMeasureSpec));
    }
}
