/*
 * Serves a list's items by position from a List it holds by reference, and hands each row to the
 * subclass's getView together with its item. With no list set, it reports zero items.
 */
package com.dorvirix.uitools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over a List<T>; subclasses build the row for one item. */
public abstract class HFListViewAdapter<T> extends BaseAdapter {
    private List<T> data;

    /** Callers call notifyDataSetChanged() afterwards. */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this does not check for a missing list; positions must lie below
        // getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks the item up and passes it to the subclass's row builder.
        return getView(getItem(position), position, convertView, parent);
    }

    protected abstract View getView(T item, int position, View convertView, ViewGroup parent);

    public int dp(int dp) {
        return UITools.dip2px(dp);
    }
}
