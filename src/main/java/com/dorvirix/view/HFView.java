package com.dorvirix.view;

import android.content.Context;
import android.view.View;

/** Plain view placed by the HF frame API (lines, blocks of colour, custom drawing). */
public class HFView extends View implements HFFrameView<HFView> {
    private HFFrame frame;

    public HFView(Context context) {
        super(context);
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
