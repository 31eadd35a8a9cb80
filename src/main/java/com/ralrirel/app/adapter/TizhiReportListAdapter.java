/*
 * Builds a two-level report list. Each outer row shows an optional heading and a nested list of
 * sub-items, and each sub-item shows a title, body text with clickable keyword links and an
 * optional recommendation button. The outer adapter receives its rows through setmLists and
 * related methods, and for every row it creates a fresh TizhiReportListItemAdapter filled from the
 * row's object list. The sub-item adapter reads the shared hashMap_key, whose type, keyword and
 * target JSON arrays are read at the same index. These arrays decide which text matches become
 * IntentSpan links to WebviewNewActivity and what the recommendation button opens. IntentSpan
 * colours and underlines its text and, when tapped, starts its intent with the stored target.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrirel.app.FreeaskDoctor;
import com.ralrirel.app.KeshiList;
import com.ralrirel.app.R;
import com.ralrirel.app.WebviewNewActivity;
import com.ralrirel.app.ui.MyListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class TizhiReportListAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
    private Context context;
    /**
     * Configuration shared by every sub-list. Its type, keyword and target values must be
     * JSONArrays kept in step, because the sub-item getView reads all three at the same index i.
     */
    private HashMap<String, Object> hashMap_key = new HashMap<String, Object>();

    public TizhiReportListAdapter(Context context, HashMap<String, Object> hashMap_key) {

        this.context = context;
        this.hashMap_key = hashMap_key;
    }

    /**
     * Clears the current rows, copies in the given ones and refreshes. The caller's list object
     * itself is not kept.
     */
    public void setmLists(ArrayList<HashMap<String, Object>> mLists) {
        this.testItems.clear();
        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<HashMap<String, Object>> mLists) {
        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(HashMap<String, Object> mLists) {
        this.testItems.add(mLists);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // testItems is created with the adapter, so in practice this returns its size, which is
        // zero for an empty list.
        return testItems != null && testItems.size() > 0 ? testItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.reportlayout_tizhi_item, parent, false);
            holder.first_title = (TextView) convertView
                    .findViewById(R.id.first_title);
            holder.myListView = (MyListView) convertView
                    .findViewById(R.id.tizhilist_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, Object> hashMap = testItems.get(position);
        // An empty first_title hides the heading. Both branches set visibility, so a recycled row
        // never keeps the previous row's heading state.
        if (hashMap.get("first_title").toString().length() == 0) {
            holder.first_title.setVisibility(View.GONE);
        } else {
            holder.first_title.setVisibility(View.VISIBLE);
            holder.first_title.setText((CharSequence) hashMap.get("first_title"));
        }

        // A new child adapter is built on every call, recycled rows included, and gets the row
        // position as parentId. Its items come from the row's object value, which must be an
        // ArrayList of maps. Filling it after setAdapter works because setmLists notifies the
        // nested list.
        TizhiReportListItemAdapter tizhiReportListItemAdapter = new TizhiReportListItemAdapter(
                context, position);
        holder.myListView.setAdapter(tizhiReportListItemAdapter);
        tizhiReportListItemAdapter
                .setmLists((ArrayList<HashMap<String, Object>>) hashMap
                        .get("object"));

        return convertView;
    }

    class ViewHolder {

        private TextView first_title;
        private MyListView myListView;

    }

    /**
     * Treats timestamp as seconds and multiplies by 1000 before formatting as MM-dd HH:mm, so 60
     * becomes 60000 ms, one minute after the epoch in the default time zone.
     */
    public String getTime(long timestamp) {
        String times = "";
        Date date;
        date = new Date(1000 * timestamp);
        SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
        times = simFormat.format(date);
        return times;
    }

    /**
     * Adapter for one row's sub-items. As an inner class it reads the outer hashMap_key, so every
     * sub-list follows the same keyword rules.
     */
    public class TizhiReportListItemAdapter extends BaseAdapter {

        private ArrayList<HashMap<String, Object>> testItems_item = new ArrayList<HashMap<String, Object>>();
        private Context context;
        private int parentId;

        public TizhiReportListItemAdapter(Context context, int parentId) {
            this.parentId = parentId;
            this.context = context;
        }

        public void setmLists(ArrayList<HashMap<String, Object>> mLists) {
            this.testItems_item.clear();
            this.testItems_item.addAll(mLists);
            notifyDataSetChanged();
        }

        public void addItems(ArrayList<HashMap<String, Object>> mLists) {
            this.testItems_item.addAll(mLists);
            notifyDataSetChanged();
        }

        public void addOneItems(HashMap<String, Object> mLists) {
            this.testItems_item.add(mLists);
            notifyDataSetChanged();
        }

        public void remove(int position) {
            testItems_item.remove(position);
            notifyDataSetChanged();
        }

        public void clear() {
            testItems_item.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return testItems_item != null && testItems_item.size() > 0 ? testItems_item
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return testItems_item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when none is recycled, and the holder kept in the tag saves
            // the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.reportlayout_tizhi_item_item, parent, false);
                // 子项目的Title
                holder.second_title = (TextView) convertView
                        .findViewById(R.id.second_title);
                holder.detail = (TextView) convertView
                        .findViewById(R.id.detail);
                holder.tuijian= (TextView) convertView
                        .findViewById(R.id.tuijian);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int index = position;
            Log.d("TAG", "多少：" + index);
            HashMap<String, Object> hashMap = testItems_item.get(position);

            holder.second_title.setText((CharSequence) hashMap.get("title"));
            // The content is wrapped in a SpannableString so matched ranges can carry click spans.
            // A null content becomes the text null.
            SpannableString s = new SpannableString(hashMap.get("content") + "");
            // Walks hashMap_key index by index, handling each index on its own. A JSONException at
            // one index is printed and the loop moves on to the next.
            for (int i = 0; i < ((JSONArray) hashMap_key.get("type")).length(); i++) {
                try {

                    // A type of 1 turns matches into links. Keyword i is compiled as a regular
                    // expression, so its special characters act as regex syntax, and every match
                    // gets an IntentSpan carrying target i. For example, keyword ab over content
                    // xabyab marks the ranges 1 to 3 and 4 to 6.
                    if (((JSONArray) hashMap_key.get("type")).getInt(i) == 1) {

                        /* 正则表达式 匹配固定字段 */
                        Pattern p = Pattern.compile(((JSONArray) hashMap_key.get("keyword")).get(i) + "");
                        Matcher m = p.matcher(s);
                        while (m.find()) {
                            int start = m.start();
                            int end = m.end();
                            Log.d("TAG", "start：" + start + "===end:" + end);
                            Intent intent = new Intent(context,
                                    WebviewNewActivity.class);
                            // Each match gets its own Intent, so extras added to one link's intent
                            // at tap time don't reach another link. SPAN_EXCLUSIVE_INCLUSIVE lets
                            // text inserted right after a match become part of the link.
                            s.setSpan(
                                    new IntentSpan(intent,
                                            ((JSONArray) hashMap_key.get("target"))
                                                    .getString(i)), start, end,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    } else if (((JSONArray) hashMap.get("target")).getString(i)
                            .equals("19")) {
                        // This branch compares the sub-item's own target array at index i with 19,
                        // while the next branch compares hashMap_key's target array with 18. A
                        // match sets the button to open KeshiList with dept shengzhi.
                        Log.d("TAG", "去医院就诊");
                        // The bounds are set explicitly because setCompoundDrawables, unlike
                        // setCompoundDrawablesWithIntrinsicBounds, draws the drawable with
                        // whatever bounds it already has.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.btn_hospital_normal);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tuijian.setCompoundDrawables(drawable, null, null, null);
                        holder.tuijian.setText("去医院就诊 (推荐)");
                        holder.tuijian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("TAG","去医院就诊=====");
                                Intent intent = new Intent(context,
                                        KeshiList.class);
                                intent.putExtra("dept", "shengzhi");
                                context.startActivity(intent);
                            }
                        });

                    } else if (((JSONArray) hashMap_key.get("target")).getString(i).equals("18")) {
                        // A target of 18 points the button at FreeaskDoctor instead. When several
                        // indexes match, the last one processed decides the button's text and
                        // action.
                        Log.d("TAG", "免费问医生");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.btn_hospital_normal);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tuijian.setCompoundDrawables(drawable, null, null, null);
                        holder.tuijian.setText("免费问医生 (推荐)");
                        holder.tuijian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("TAG", "跳转免费问医生====");
                                context.startActivity(new Intent(context,
                                        FreeaskDoctor.class));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            holder.detail.setText(s);
            // 必须设置，ClickableSpan 才能响应点击
            holder.detail.setMovementMethod(LinkMovementMethod.getInstance());


            // Visibility is decided on every call, and the button shows only when the sub-item's
            // own type array contains a 2.
            if (isContain_2((JSONArray) hashMap.get("type"))) {
                holder.tuijian.setVisibility(View.VISIBLE);
            } else {
                holder.tuijian.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Returns true at the first element equal to 1. An element that isn't an integer has its
         * JSONException printed and is skipped.
         */
        public boolean isContain_1(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    if (jsonArray.getInt(i) == 1) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Performs the same scan as isContain_1 but looks for 2. getView uses the result to decide
         * whether the recommendation button shows.
         */
        public boolean isContain_2(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    if (jsonArray.getInt(i) == 2) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        class ViewHolder {
            private TextView second_title;
            private TextView detail;
            private TextView tuijian;
        }

        /**
         * Same seconds-to-milliseconds conversion and MM-dd HH:mm pattern as the outer getTime.
         */
        public String getTime(long timestamp) {
            String times = "";
            Date date;
            date = new Date(1000 * timestamp);
            SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
            times = simFormat.format(date);
            return times;
        }
    }


    /**
     * Click span that keeps an Intent and a target string. It is an inner class so updateDrawState
     * can read the outer adapter's context for the link colour.
     */
    public class IntentSpan extends ClickableSpan implements ParcelableSpan {

        private Intent mIntent;
        private String url;

        public IntentSpan(Intent intent, String url) {
            mIntent = intent;
            this.url = url;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int getSpanTypeId() {
            return 100;
        }
        // ParcelableSpan's hidden members, present in the android-all jar this builds against
        public int getSpanTypeIdInternal() { return getSpanTypeId(); }
        public void writeToParcelInternal(Parcel dest, int flags) { writeToParcel(dest, flags); }

        /**
         * Runs the base styling first, then replaces the colour, forces the underline and clears
         * the background so no highlight is drawn behind the link.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.blue_more));
            ds.setUnderlineText(true);
            ds.bgColor = Color.TRANSPARENT;
        }

        @Override
        public void onClick(View widget) {
            // The activity is started from the tapped widget's own context rather than the
            // adapter's.
            Context context = widget.getContext();
            // 调用相应的activity
            mIntent.putExtra("title", "咨询");
            // The extras are put on the stored intent at each tap, so repeated taps overwrite the
            // same title and target keys rather than adding new ones.
            mIntent.putExtra("target", url);
            Log.d("TAG", "相应链接：" + url);
            context.startActivity(mIntent);
        }
    }
}
