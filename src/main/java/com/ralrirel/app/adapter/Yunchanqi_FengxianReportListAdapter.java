/*
 * Feeds a list of risk-report entries. Each entry is a map whose "item" list is either empty,
 * which shows only a start-test button, or filled, which shows a category title, a time and a
 * nested list built by the inner FengxianReportListItemAdapter. The "type" value splits rows into
 * "bb_risk" and everything else, treated as "yc_risk": it picks the header label and the type
 * extra that both buttons pass to FengxianActivity. Retesting first asks for confirmation through
 * a DeleteDialog. IntentSpan is an underlined clickable span that starts a stored intent with a
 * title and target url.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.BeiyunReportActivity;
import com.ralrirel.app.FengxianActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.ui.MyListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Entries are read by the keys "item", "category", "type" and "c_time"; every mutator ends with
 * notifyDataSetChanged so the attached list redraws.
 */
public class Yunchanqi_FengxianReportListAdapter extends BaseAdapter {
    /**
     * Callers' lists are copied into this owned list, but the maps inside them are shared with the
     * caller.
     */
    private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the dialog from the latest retest click so the anonymous callbacks can reach it to
     * dismiss it.
     */
    private DeleteDialog deleteDialog;
    private Context context;

    public Yunchanqi_FengxianReportListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all entries with those of the given list, then refreshes.
     */
    public void setmLists(ArrayList<HashMap<String, Object>> testItems) {
        this.testItems.clear();
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<HashMap<String, Object>> testItems) {
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addOneItems(HashMap<String, Object> hashMap) {
        testItems.add(hashMap);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1, as ArrayList.remove
     * does.
     */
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
        // Returns 0 for an empty list and the list size otherwise.
        int count = 0;
        if (testItems != null && testItems.size() > 0) {
            count = testItems.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for a fresh row; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.reportlayout_btn_item, parent, false);
            holder.first_title = (TextView) convertView.findViewById(R.id.first_title);
            holder.btnListView_item = (MyListView) convertView.findViewById(R.id.btnlist_item);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.resetLayout = (RelativeLayout) convertView.findViewById(R.id.resetlayout);
            holder.goLayout = (RelativeLayout) convertView.findViewById(R.id.golayout);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.titlelayout);
            holder.ceshi = (TextView) convertView.findViewById(R.id.ceshi);
            holder.resetButton = (Button) convertView.findViewById(R.id.resetButtom);
            holder.gotestButton = (Button) convertView.findViewById(R.id.gotestButtom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HashMap<String, Object> hashMap = testItems.get(position);
        // The "item" value must be a non-null list; whether it is empty decides which of the two
        // layouts the row shows.
        ArrayList<HashMap<String, Object>> firstArrayList = (ArrayList<HashMap<String, Object>>) hashMap.get("item");
        // Every visibility is set in both branches because a recycled row may arrive still showing
        // the other state.
        if (firstArrayList.size() == 0) {
            holder.time.setVisibility(View.GONE);
            holder.goLayout.setVisibility(View.VISIBLE);
            holder.resetLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.goLayout.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.resetLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.first_title.setText((CharSequence) hashMap.get("category"));
            // A new child adapter is built on each bind and fills its own storage from the same
            // "item" list.
            FengxianReportListItemAdapter tizhiReportListItemAdapter = new FengxianReportListItemAdapter(context, position);
            holder.btnListView_item.setAdapter(tizhiReportListItemAdapter);
            tizhiReportListItemAdapter.setmLists((ArrayList<HashMap<String, Object>>) hashMap.get("item"));
        }
        // Concatenating with "" turns a missing type into the string "null", which takes the yc
        // branch instead of throwing.
        if (("" + hashMap.get("type")).equals("bb_risk")) {
            holder.ceshi.setText("宝宝缺陷风险");
        } else {
            holder.ceshi.setText("孕产期健康风险");
        }
        // Only a 10-character value is treated as epoch seconds, e.g. "1234567890"; a 13-digit
        // millisecond value or a missing one (which becomes "null", 4 characters) leaves the time
        // blank. Ten non-digit characters would make Long.parseLong throw.
        if (("" + hashMap.get("c_time")).length() != 10) {
            holder.time.setText("");
        } else {
            holder.time.setText(getTime(Long.parseLong("" + hashMap.get("c_time"))));
        }
        // Listeners are set again on every bind so a recycled button acts on this row's map,
        // captured as the final hashMap.
        holder.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (("" + hashMap.get("type")).equals("bb_risk")) {
                    // Confirmation for the bb_risk retest: OK starts FengxianActivity with type
                    // bb_risk and then dismisses the dialog.
                    deleteDialog = new DeleteDialog(context, new DialogClick() {
                        @Override
                        public void dialogOk() {
                            Intent intent = new Intent(context, FengxianActivity.class);
                            intent.putExtra("type", "bb_risk");
                            context.startActivity(intent);
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void dialogCancel() {
                            deleteDialog.dismiss();
                        }
                    }, "确定重测宝宝缺陷吗？");
                    deleteDialog.show();
                }else {
                    deleteDialog = new DeleteDialog(context, new DialogClick() {
                        @Override
                        public void dialogOk() {
                            Intent intent = new Intent(context, FengxianActivity.class);
                            intent.putExtra("type", "yc_risk");
                            context.startActivity(intent);
                            deleteDialog.dismiss();
                            // Only the yc path also calls gone() through the static
                            // BeiyunReportActivity reference, after starting the activity and
                            // dismissing the dialog; that reference must be set when OK is
                            // pressed.
                            BeiyunReportActivity.beiyunReportActivity.gone();
                        }

                        @Override
                        public void dialogCancel() {
                            deleteDialog.dismiss();
                        }
                    }, "确定重测孕产期健康风险吗？");
                    deleteDialog.show();
                }
            }
        });
        // For a row without results, this launches FengxianActivity directly, with no
        // confirmation, using the same type rule as the retest button.
        holder.gotestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (("" + hashMap.get("type")).equals("bb_risk")) {
                    Intent intent = new Intent(context, FengxianActivity.class);
                    intent.putExtra("type", "bb_risk");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FengxianActivity.class);
                    intent.putExtra("type", "yc_risk");
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Takes epoch seconds; multiplying by 1000 gives the milliseconds Date expects, so 1234567890
     * becomes 1234567890000. The result has month, day, hour and minute but no year, in the
     * device's default time zone.
     */
    public String getTime(long time) {
        Date date = new Date(time * 1000);
        SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = simFormat.format(date);
        return dateString;
    }

    /**
     * 子列表适配器
     */
    public class FengxianReportListItemAdapter extends BaseAdapter {
        /**
         * Each child entry carries "number", "title" and an "item_item" list whose first two
         * entries supply the analysis text and the advice text.
         */
        private ArrayList<HashMap<String, Object>> testItems_item_item = new ArrayList<HashMap<String, Object>>();
        private Context context;
        /**
         * Position of the parent row this adapter was built for.
         */
        private int parentId;

        public FengxianReportListItemAdapter(Context context, int parentId) {
            this.context = context;
            this.parentId = parentId;
        }

        /**
         * Filled by the parent getView from that row's "item" list.
         */
        public void setmLists(ArrayList<HashMap<String, Object>> testItems) {
            testItems_item_item.clear();
            testItems_item_item.addAll(testItems);
            notifyDataSetChanged();
        }

        public void addItems(ArrayList<HashMap<String, Object>> testItems) {
            testItems_item_item.addAll(testItems);
            notifyDataSetChanged();
        }

        public void addOneItems(HashMap<String, Object> hashMap) {
            testItems_item_item.add(hashMap);
            notifyDataSetChanged();
        }

        public void remove(int position) {
            testItems_item_item.remove(position);
            notifyDataSetChanged();
        }

        public void clear() {
            testItems_item_item.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            if (testItems_item_item != null && testItems_item_item.size() > 0) {
                count = testItems_item_item.size();
                // Logs the count on each getCount call, which the list view makes repeatedly
                // during layout.
                Log.d("TAG", "下面有几个测试：" + testItems_item_item.size());
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return testItems_item_item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same recycling as the parent rows: a fresh row is inflated and its views cached, a
            // recycled one reads the holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.reportlayout_btn_item_item, parent, false);
                holder.shuoming = (TextView) convertView.findViewById(R.id.shuoming);
                holder.wenti = (TextView) convertView.findViewById(R.id.wenti);
                holder.yijian = (TextView) convertView.findViewById(R.id.yijian);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, Object> hashMap = testItems_item_item.get(position);
            // The heading is number, a dot, then title; a missing key shows as "null" through
            // string concatenation.
            holder.shuoming.setText(hashMap.get("number") + "." + hashMap.get("title"));
            // item_item needs at least two entries, index 0 for the first text and index 1 for the
            // second; fewer throws IndexOutOfBoundsException.
            ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) hashMap.get("item_item");
            holder.wenti.setText("问题分析：" + arrayList.get(0).get("content"));
            holder.yijian.setText("参考意见：" + arrayList.get(1).get("content"));
            SpannableString spannableString_wenti = new SpannableString("问题分析：" + arrayList.get(0).get("content"));
            // The bold span runs from 0 to the 5-character prefix length, so the content after it
            // stays regular; SPAN_EXCLUSIVE_EXCLUSIVE keeps bold from spreading to text inserted
            // at either edge.
            spannableString_wenti.setSpan(new StyleSpan(Typeface.BOLD), 0, "问题分析：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.wenti.setText(spannableString_wenti);
            SpannableString spannableString_yijian = new SpannableString("参考意见：" + arrayList.get(1).get("content"));
            spannableString_yijian.setSpan(new StyleSpan(Typeface.BOLD), 0, "参考意见：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.yijian.setText(spannableString_yijian);

            return convertView;
        }


        /**
         * Returns true at the first element equal to 1 and false for an empty array. An element
         * that cannot be read as an int throws JSONException, which is printed and skipped so the
         * scan continues.
         */
        public boolean isContain_1(JSONArray arr) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    if (arr.getInt(i) == 1) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Same scan as isContain_1, but it looks for the value 2.
         */
        public boolean isContain_2(JSONArray arr) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    if (arr.getInt(i) == 2) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Same seconds-to-milliseconds conversion and "MM-dd HH:mm" format as the outer getTime.
         */
        public String getTime(long time) {
            Date date = new Date(time * 1000);
            SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
            String dateString = simFormat.format(date);
            return dateString;
        }

        /**
         * Caches the three text views of one child row.
         */
        class ViewHolder {
            private TextView wenti;
            private TextView shuoming;
            private TextView yijian;
        }
    }

    /**
     * Caches a parent row's views; stored as the row's tag and read back when the row is recycled.
     */
    class ViewHolder {
        private TextView first_title;
        private TextView time;
        private MyListView btnListView_item;
        private RelativeLayout resetLayout;
        private RelativeLayout goLayout;
        private LinearLayout titleLayout;
        private TextView ceshi;
        private Button resetButton;
        private Button gotestButton;
    }

    /**
     * Link span that opens its stored intent, passing its url as the "target" extra.
     */
    public class IntentSpan extends ClickableSpan implements ParcelableSpan {
        private Intent mIntent;
        private String url;

        public IntentSpan(Intent intent, String url) {
            mIntent = intent;
            this.url = url;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Reports the fixed span type id 100.
         */
        public int getSpanTypeId() {
            return 100;
        }
        // ParcelableSpan's hidden members, present in the android-all jar this builds against
        public int getSpanTypeIdInternal() { return getSpanTypeId(); }
        /**
         * Forwards to writeToParcel.
         */
        public void writeToParcelInternal(Parcel dest, int flags) { writeToParcel(dest, flags); }

        @Override
        public void onClick(View widget) {
            // Starts the activity from the clicked view's context, not the adapter's. The same
            // intent object receives "title" and "target" on every click, and putExtra replaces
            // the earlier values.
            Context context = widget.getContext();
            mIntent.putExtra("title", "咨询");
            mIntent.putExtra("target", url);
            Log.d("TAG", "相应链接：" + url);
            context.startActivity(mIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color comes from the outer adapter's context resources, and a bgColor of 0 is
            // fully transparent.
            ds.setColor(context.getResources().getColor(R.color.blue_more));   // 设置文本颜色
            ds.setUnderlineText(true);  //设置文本为下划线形式
            ds.bgColor = 0;     // 设置背景为透明色
        }
    }


}
