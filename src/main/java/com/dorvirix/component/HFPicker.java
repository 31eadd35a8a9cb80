/*
 * Shows a dimmed full-size overlay whose bottom 40% sheet holds a title, a scrolling list of
 * values and a cancel button. It stays hidden (GONE) until show() slides the sheet up. Callers
 * fill it with setData and may add setTitle and setSelect, then call show(). Every click, whether
 * on the overlay, the cancel button or a row button, lands in onClick, which hides the picker.
 * Only row buttons, recognised by TAG_ITEM and carrying their position in tagObject1, reach the
 * OnSelectListener.
 */
package com.dorvirix.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.HFListViewAdapter;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFListView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;

import java.util.List;

/**
 * Full-size dimmed overlay with a list sheet at the bottom to pick one value from; hidden until show().
 * A tap on a value hides it and tells the OnSelectListener; a tap outside or on cancel just hides it.
 */
public class HFPicker extends HFViewGroup implements View.OnClickListener {
    /**
     * Only TAG_ITEM is tested in onClick; any other tag, like the cancel button's, falls through
     * to merely hiding the picker.
     */
    private static final int TAG_CANCEL = 1;
    private static final int TAG_ITEM = 100;

    public interface OnSelectListener {
        void onPickerSelect(Object item, int position);
    }

    private int itemHeight = dp(40);
    private HFViewGroup content;
    private HFTextView lblTitle;
    private HFListView listView;
    private Adapter adapter;
    private OnSelectListener onSelectListener;
    private String selectValue;

    public HFPicker(Context context) {
        super(context);
        hfSetSize(1.0, 1.0);
        // The overlay is its own click listener, so a tap on the dimmed area above the sheet
        // reaches onClick with v == this and just hides the picker.
        setClickable(true);
        setOnClickListener(this);
        setBackgroundColor(Color.argb(120, 0, 0, 0));

        content = hfAddView(new HFViewGroup(context)).hfSetSize(1.0, 0.4).hfSetBottom(1.0)
                .hfSetBackgroundColor(Color.WHITE);
        // Being clickable, the sheet consumes taps on its blank parts, so they do not reach the
        // overlay and close the picker.
        content.setClickable(true);

        lblTitle = content.hfAddView(HFTextView.hfCreate(context, "", 13, 0xff656565))
                .hfSetWidth(1.0).hfSetHeight(itemHeight).hfSetGravity(Gravity.CENTER);
        content.hfAddView(new HFView(context)).hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(1.0).hfSetHeight(1)
                .hfSetY(lblTitle.getBottom());

        HFButton btn = content.hfAddView(HFButton.hfCreate(context, "取消", 12, 0xfff05e4b, TAG_CANCEL, this))
                .hfSetWidth(1.0).hfSetHeight(itemHeight).hfSetBottom(1.0);
        HFView line = content.hfAddView(new HFView(context)).hfSetBackgroundColor(0xffe0e0e0).hfSetWidth(1.0)
                .hfSetHeight(dp(5)).hfSetBottom(btn.getTop());

        listView = content.hfAddView(new HFListView(context));
        // The list fills the gap between the 1-pixel line under the title and the grey bar above
        // the cancel button, so the title and that bar must be placed first. For example, a title
        // bottom of 80 and a bar top of 310 give y 81 and height 310 − 80 − 1 = 229.
        listView.hfSetWidth(1.0).hfSetHeight(line.getTop() - lblTitle.getBottom() - 1).hfSetY(lblTitle.getBottom() + 1);
        // Rows draw their own bottom line.
        listView.setDivider(null);
        listView.setAdapter(adapter = new Adapter());

        setVisibility(GONE);
    }

    public void setTitle(String title) {
        lblTitle.setText(title);
    }

    public void setData(List<Object> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /** Marks the value shown as text (toString) and scrolls to it. */
    public void setSelect(String value) {
        selectValue = value;
        adapter.notifyDataSetChanged();
        // Scrolls to the first item whose text matches; with no match the list stays where it is,
        // but the rows are still recoloured.
        for (int i = 0; i < adapter.getCount(); ++i) {
            if (String.valueOf(adapter.getItem(i)).equals(value)) {
                listView.setSelection(i);
                break;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void show() {
        // Raises the overlay above sibling views added after it, then slides the sheet up from one
        // sheet-height below its place into place over 300 ms.
        bringToFront();
        setVisibility(VISIBLE);
        content.startAnimation(AnimationTools.translateAnimation(0, 0, content.getHeight(), 0, 300));
    }

    @Override
    public void onClick(View v) {
        // Hides first for every click, so the listener runs with the picker already gone.
        setVisibility(GONE);
        // The v != this test keeps the overlay itself from being cast to HFButton.
        if (v != this && UITools.getHFTag(v) == TAG_ITEM) {
            // The position stored by Adapter.getView when this row was last bound.
            int position = (Integer) ((HFButton) v).tagObject1;
            if (onSelectListener != null) {
                onSelectListener.onPickerSelect(adapter.getItem(position), position);
            }
        }
    }

    private class Adapter extends HFListViewAdapter<Object> {

        @Override
        protected View getView(Object item, int position, View convertView, ViewGroup parent) {
            HFButton btn;
            // A new row is a group sized to the sheet width by itemHeight, with a 1-pixel line
            // along its bottom and a full-size button on top. The button is kept as the group's
            // tag so recycled rows can find it again.
            if (convertView == null) {
                HFViewGroup group = new HFViewGroup(getContext());
                group.hfSetWidth(content.getWidth()).hfSetHeight(itemHeight);
                group.hfAddView(new HFView(getContext())).hfSetWidth(1.0).hfSetHeight(1)
                        .hfSetBackgroundColor(0xffe0e0e0).hfSetBottom(1.0);
                btn = group.hfAddView(HFButton.hfCreate(getContext(), "", 12, 0xff333333, TAG_ITEM, HFPicker.this))
                        .hfSetSize(1.0, 1.0);
                group.setTag(btn);
                convertView = group;
            } else {
                btn = (HFButton) convertView.getTag();
            }
            String text = String.valueOf(item);
            // Set on every bind, because a recycled row may now show another position.
            btn.tagObject1 = position;
            btn.setText(text);
            // Compares text, so the highlight matches the string given to setSelect rather than
            // the item object itself.
            btn.setTextColor(text.equals(selectValue) ? 0xffff86a6 : 0xff333333);
            return convertView;
        }
    }
}
