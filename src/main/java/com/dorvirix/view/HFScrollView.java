package com.dorvirix.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class HFScrollView extends ScrollView implements HFFrameView<HFScrollView> {
    private HFFrame frame;

    public HFScrollView(Context context) {
        super(context);
    }

    /** Adds the single content view (usually an HFViewGroup as tall as the content) and returns it. */
    public <T extends View> T hfAddView(T view) {
        addView(view);
        return view;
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
