/*
 * Builds a page indicator from a row of image views. initViews creates the points and sizes the
 * bar, and setSelectIndex swaps the images and re-places every point. Each point sits in a slot as
 * large as the bigger of the two images, so switching images keeps the centres fixed.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFViewGroup;

/** 图片做的页码指示：选中页显示 selectRes，其它显示 normalRes */
public class HFImageScrollBar extends HFViewGroup {
    /**
     * Starts empty, so setSelectIndex changes nothing before initViews has run.
     */
    private HFImageView[] points = new HFImageView[0];
    private int normalRes, selectRes;
    private int slotWidth, slotHeight, spacing;
    private int selectIndex;

    public HFImageScrollBar(Context context) {
        super(context);
    }

    /** count 张图片，间隔 spacing 像素；指示条取它们的大小 */
    public void initViews(int normalRes, int selectRes, int spacing, int count) {
        this.normalRes = normalRes;
        this.selectRes = selectRes;
        this.spacing = spacing;
        slotWidth = Math.max(imageWidth(normalRes), imageWidth(selectRes));
        slotHeight = Math.max(imageHeight(normalRes), imageHeight(selectRes));
        removeAllViews();
        points = new HFImageView[count];
        for (int i = 0; i < count; ++i) {
            points[i] = hfAddView(new HFImageView(getContext()));
        }
        // The width is the slots plus the gaps between them: 3 slots of 20 with spacing 10 give
        // 3*30-10 = 80. A count of 0 gives 0 through the max.
        hfSetSize(Math.max(0, count * (slotWidth + spacing) - spacing), slotHeight);
        // Keeps the previous selection when it still fits, otherwise clamps it to the last point.
        setSelectIndex(Math.min(selectIndex, Math.max(0, count - 1)));
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < points.length; ++i) {
            // An index outside 0..length-1 leaves every point on normalRes.
            int res = i == index ? selectRes : normalRes;
            points[i].setImageResource(res);
            points[i].hfSetSize(imageWidth(res), imageHeight(res))
                    .hfSetCenter(i * (slotWidth + spacing) + slotWidth / 2, slotHeight / 2);
        }
    }

    private int imageWidth(int res) {
        Drawable d = getResources().getDrawable(res, getContext().getTheme());
        // Intrinsic size times UITools.getImageScale, rounded. The max with 0 covers drawables
        // that report -1 for no intrinsic size.
        return Math.max(0, Math.round(d.getIntrinsicWidth() * UITools.getImageScale()));
    }

    private int imageHeight(int res) {
        Drawable d = getResources().getDrawable(res, getContext().getTheme());
        return Math.max(0, Math.round(d.getIntrinsicHeight() * UITools.getImageScale()));
    }
}
