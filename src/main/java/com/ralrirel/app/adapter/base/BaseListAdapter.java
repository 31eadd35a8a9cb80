/*
 * Keeps its own row list, testItems, for subclasses to bind from. The list object is final and is
 * only cleared and refilled by setmLists, so later edits to a caller's list show only after
 * setmLists is called again.
 */
package com.ralrirel.app.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己保存一份行数据的列表适配器：setmLists 替换数据并刷新列表。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final List<T> testItems = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public BaseListAdapter(Context context, List<T> items) {
		this(context);
		testItems.addAll(items);
	}

	public void setmLists(List<? extends T> items) {
		testItems.clear();
		testItems.addAll(items);
		// The notify call after the refill makes the list view ask for the new count and rebind
		// its visible rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return testItems.size();
	}

	@Override
	public Object getItem(int position) {
		return testItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View inflate(int layout, ViewGroup parent) {
		// With attachToRoot false the row comes back unattached, as an AdapterView needs, while
		// still getting the parent's layout params.
		return LayoutInflater.from(context).inflate(layout, parent, false);
	}
}
