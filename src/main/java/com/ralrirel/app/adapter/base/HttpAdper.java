/*
 * Shows each map as one row of four text columns, pairing KEYS with IDS by index. The list is held
 * by reference, so the owner's changes to it show after the adapter is notified.
 */
package com.ralrirel.app.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrirel.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * HTTP 测试页（Main_Http）的行：每个 map 的 "content" .. "content4"，每列一个。
 */
public class HttpAdper extends BaseAdapter {

    /**
     * KEYS and IDS must keep the same length and order, because key i fills view i.
     */
    private static final String[] KEYS = { "content", "content2", "content3", "content4" };
    private static final int[] IDS = { R.id.content, R.id.content2, R.id.content3, R.id.content4 };

    private final LayoutInflater inflater;
    private final ArrayList<HashMap<String, Object>> list;

    public HttpAdper(Context context, ArrayList<HashMap<String, Object>> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_http, parent, false);
        HashMap<String, Object> item = list.get(position);
        for (int i = 0; i < KEYS.length; i++) {
            // A missing key or a null value shows empty text: a map with only content and content3
            // leaves columns two and four blank.
            Object value = item.get(KEYS[i]);
            ((TextView) convertView.findViewById(IDS[i])).setText(value == null ? "" : value.toString());
        }
        return convertView;
    }
}
