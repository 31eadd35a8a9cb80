/*
 * Feeds a chat-like list of entries held as key-value maps, where each map's category chooses
 * between a plain text bubble and a payment notice. Callers replace or append maps through
 * setmLists, addItems and addOneItems, and each of these refreshes the list. getView reuses rows
 * through a holder stored as the view's tag and formats a ten-digit c_time as month-day
 * hour:minute. It toggles the pay and paid labels from the status, and for pay entries wires the
 * pay label to open PayActivity with the order number and price read from the payload JSON. Rows
 * themselves are disabled, so only their inner views react to taps.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.PayActivity;
import com.ralrirel.app.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TezhenXiaozhushouAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The setters copy the caller's elements into this list rather than keeping the caller's list,
     * so later changes to the passed list don't show until it is passed again.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

    public TezhenXiaozhushouAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears and refills before notifying, so observers see the new contents in one refresh. A
     * null argument makes addAll throw after the old items have already been cleared.
     */
    public void setmLists(ArrayList<HashMap<String, Object>> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<HashMap<String, Object>> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addOneItems(HashMap<String, Object> mLists) {
        this.list.add(mLists);
        notifyDataSetChanged();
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
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning false for every position stops the ListView from treating rows as clickable or
     * selectable. The pay label's own listener still receives taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;

        // A row is inflated only when the ListView has none to recycle. The holder is stored as
        // the view's tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.zhuanjiatezhenxiaozhushou_item,null);
            hodler.chart_container = (RelativeLayout) convertView.findViewById(R.id.chart_container);
            hodler.news_container = (LinearLayout) convertView.findViewById(R.id.news_container);

            hodler.chatfrom_content = (TextView) convertView.findViewById(R.id.chatfrom_content);

            hodler.time = (TextView) convertView.findViewById(R.id.chat_time);
            hodler.detail = (TextView) convertView.findViewById(R.id.detail);
            hodler.zhifu = (TextView) convertView.findViewById(R.id.zhifu);
            hodler.zhifu_done = (TextView) convertView.findViewById(R.id.zhifu_done);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // Each map must carry c_time, status and category. A missing key makes the toString or
        // equals call below throw NullPointerException.
        final HashMap<String, Object> hashMap = list.get(position);
        Log.d("TAG", "时间类型：" + hashMap.get("c_time"));
        // Only a ten-character value, such as 1500000000 seconds, is formatted. Any other length
        // leaves the time text unchanged, so a recycled row keeps the time of the entry it showed
        // before.
        if (hashMap.get("c_time").toString().length() == 10) {
            hodler.time.setText(getTime_10(Long.parseLong(hashMap.get("c_time").toString())));
        }

        // An ongoing status shows the pay label and hides the paid one. Every other status does
        // the reverse.
        if (hashMap.get("status").equals("ongoing")) {
            hodler.zhifu.setVisibility(View.VISIBLE);
            hodler.zhifu_done.setVisibility(View.GONE);
        } else {
            hodler.zhifu.setVisibility(View.GONE);
            hodler.zhifu_done.setVisibility(View.VISIBLE);
        }
        // A category other than pay or text changes neither container, so a recycled row keeps the
        // container visibility of its previous entry.
        if(hashMap.get("category").equals("pay")){
            hodler.chart_container.setVisibility(View.GONE);
            hodler.news_container.setVisibility(View.VISIBLE);
            hodler.detail.setText(""+ hashMap.get("cnt"));
            hodler.zhifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payload is read only when the label is tapped, and it must be a
                    // JSONObject. If order_no or price is missing, the JSONException is printed
                    // and PayActivity is not started.
                    JSONObject jsonObject= (JSONObject) hashMap.get("payload");
                    try {
                        Intent intent = new Intent(mContext,
                                PayActivity.class);
                        intent.putExtra("res_no", "" + jsonObject.getString("order_no"));
                        intent.putExtra("money",
                                Float.parseFloat("" + jsonObject.getString("price")));
                        intent.putExtra("title", "特诊支付");
                        intent.putExtra("type", "dudu");
                        mContext.startActivity(intent);
                        Log.d("TAG","支付金额："+jsonObject.getString("price"));
                        Log.d("TAG","支付订单："+jsonObject.getString("order_no"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }else if(hashMap.get("category").equals("text")){
            hodler.chart_container.setVisibility(View.VISIBLE);
            hodler.news_container.setVisibility(View.GONE);
            hodler.chatfrom_content.setText(""+ hashMap.get("cnt"));
        }
        Log.d("TAG", "适配器:" + position);
        return convertView;
    }


    /**
     * Treats timestamp as seconds: 1500000000 becomes 1500000000000 milliseconds, which is then
     * formatted as MM-dd HH:mm in the default time zone, without the year.
     */
    public String getTime_10(long timestamp) {

        String time = timestamp + "";

        if (time.length() == 0) {
            return "";
        }

        String times = "";
        Date date;
        date = new Date(1000 * timestamp);
        SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
        times = simFormat.format(date);
        return times;
    }

    /**
     * Unlike getTime_10, the value is taken as milliseconds without scaling, and the pattern keeps
     * the four-digit year.
     */
    public String getTime_13(long timestamp) {

        String time = timestamp + "";

        if (time.length() == 0) {
            return "";
        }

        String times = "";
        Date date;
        date = new Date(timestamp);
        SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        times = simFormat.format(date);
        return times;
    }

    /**
     * Holds a row's views so getView can reach them through the tag without looking them up again.
     */
    class ViewHodler {
        RelativeLayout chart_container;
        LinearLayout news_container;
        TextView chatfrom_content;
        TextView time, detail,zhifu,zhifu_done;
    }
}
