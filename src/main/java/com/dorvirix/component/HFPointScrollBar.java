/*
 * Draws count equal dots side by side, colouring the one at selectIndex with selectColor and the
 * rest with normalColor. initViews rebuilds the dots and resizes the bar, and may be called again
 * to change their number.
 */
package com.dorvirix.component;

import android.content.Context;

import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;

/** Page indicator: a row of round dots, the selected one in another colour. */
public class HFPointScrollBar extends HFViewGroup {
    private HFView[] points = new HFView[0];
    private int normalColor, selectColor;
    private int selectIndex;

    public HFPointScrollBar(Context context) {
        super(context);
    }

    /** count dots of dotSize pixels, spacing pixels apart; the bar takes their size. */
    public void initViews(int normalColor, int selectColor, int dotSize, int spacing, int count) {
        this.normalColor = normalColor;
        this.selectColor = selectColor;
        removeAllViews();
        points = new HFView[count];
        for (int i = 0; i < count; ++i) {
            points[i] = hfAddView(new HFView(getContext())).hfSetSize(dotSize, dotSize)
                    .hfSetX(i * (dotSize + spacing)).hfSetBorder(dotSize / 2, normalColor);
        }
        // The width counts no spacing after the last dot: 3 dots of 10 px with 6 px spacing give 3
        // × 16 − 6 = 42, and zero dots give 0.
        hfSetSize(Math.max(0, count * (dotSize + spacing) - spacing), dotSize);
        // Keeps the old index if it still fits; otherwise it moves to the last dot.
        setSelectIndex(Math.min(selectIndex, Math.max(0, count - 1)));
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < points.length; ++i) {
            // An index outside 0..count−1 leaves every dot in normalColor.
            points[i].hfSetBackgroundColor(i == index ? selectColor : normalColor);
        }
    }
}
