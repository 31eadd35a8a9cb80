/*
 * A ListView placed through the HF frame API. Its frame is created on the first hfFrame() call,
 * and measurement hands the parent's specs to the frame before the ListView measures.
 */
package com.dorvirix.view;

import android.content.Context;
import android.widget.ListView;

public class HFListView extends ListView implements HFFrameView<HFListView> {
    private HFFrame frame;

    public HFListView(Context context) {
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
