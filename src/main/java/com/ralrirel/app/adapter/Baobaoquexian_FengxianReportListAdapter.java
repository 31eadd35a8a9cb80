/*
 * Binds each report entry, a map holding "number", "title" and an "item" list, to a row with a
 * heading, a bold-labelled analysis text, a bold-labelled advice text and an optional
 * recommendation button. The first two maps in "item" supply the analysis and the advice, and each
 * carries JSON arrays "type", "keyword" and "target" that are read by the same index. A type of 1
 * turns every regex match of that keyword into an IntentSpan that opens WebviewNewActivity with
 * the target. Other types with target 19 or 18 set up the button to open KeshiList or
 * FreeaskDoctor. The button is shown only when either type array contains 2, and every mutator
 * refreshes the list.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * adapter
 */
public class Baobaoquexian_FengxianReportListAdapter extends BaseAdapter{

    /**
     * Backing rows owned by the adapter; setmLists and addItems copy the caller's elements in, so
     * later edits to the caller's list are not seen until another call.
     */
    private ArrayList<HashMap<String, Object>> testItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Used to inflate rows, to resolve colors and drawables, and to start activities from the
     * recommendation button.
     */
    private Context context;

    public Baobaoquexian_FengxianReportListAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces every row; passing an empty list leaves the adapter empty and still refreshes the
     * view.
     */
    public void setmLists(ArrayList<HashMap<String, Object>> mLists){
        this.testItems.clear();
        this.testItems.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addItems(ArrayList<HashMap<String, Object>> mLists){
        this.testItems.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addOneItems(HashMap<String, Object> mLists){
        testItems.add(mLists);
        this.notifyDataSetChanged();
    }

    /**
     * Position must lie in 0..size-1, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void remove(int position){
        testItems.remove(position);
        this.notifyDataSetChanged();
    }

    public void clear(){
        testItems.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testItems != null && testItems.size() > 0 ? testItems.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids of later rows shift after remove.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // Inflates only when there is no recycled view, caching the four TextViews in a ViewHolder
        // tag so reused rows skip findViewById.
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.reportlayout_btn_item_item, parent, false);
            mHolder.shuoming = (TextView) convertView.findViewById(R.id.shuoming);
            mHolder.wenti = (TextView) convertView.findViewById(R.id.wenti);
            mHolder.yijian =  (TextView) convertView.findViewById(R.id.yijian);
            mHolder.tuijian =  (TextView) convertView.findViewById(R.id.tuijian);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        final HashMap<String, Object> mItems = testItems.get(position);

        // For number 3 and title "X" this shows "3.X"; a missing key prints as "null".
        mHolder.shuoming.setText(mItems.get("number")+"."+mItems.get("title"));

        // The list must hold at least two maps, because index 0 feeds the analysis and index 1 the
        // advice; fewer entries throw IndexOutOfBoundsException.
        ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) mItems.get("item");

        SpannableString spannableString_wenti = new SpannableString(
                "问题分析："+item.get(0).get("content"));
        // 设置问题分析为粗体
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Bold and color cover exactly the label length, so the content after the label keeps the
        // default style.
        spannableString_wenti.setSpan(span, 0, "问题分析：".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_wenti.setSpan(new ForegroundColorSpan(context
                        .getResources().getColor(R.color.blacktext)), 0,
                "问题分析：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHolder.wenti.setText(spannableString_wenti);

        SpannableString spannableString_yijian = new SpannableString(
                "参考意见："+item.get(1).get("content"));
        // 设置参考意见为粗体
        StyleSpan span1 = new StyleSpan(Typeface.BOLD);
        spannableString_yijian.setSpan(span1, 0, "参考意见：".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_yijian.setSpan(new ForegroundColorSpan(context
                        .getResources().getColor(R.color.blacktext)), 0,
                "参考意见：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHolder.yijian.setText(spannableString_yijian);

        // 分析和反馈加链接
        SpannableString s_fenxi = new SpannableString(item.get(0).get("content")+"");
        // Index i reads type, keyword and target together, so keyword and target must be at least
        // as long as type; a shorter array throws JSONException, which is caught below and only
        // skips that index.
        for (int i = 0;i<((JSONArray)item.get(0).get("type")).length();i++){
            try {

                if (((JSONArray) (item.get(0).get("type"))).getInt(i) == 1) {
                    // The keyword is compiled as a regular expression, so characters such as "."
                    // or "(" carry regex meaning rather than matching literally.
                    Pattern p = Pattern.compile(((JSONArray) (item.get(0).get("keyword"))).get(i)+"");
                    // Matching runs on the bare content, so each match is shifted by the
                    // five-character label when placed; a match at 2..4 becomes 7..9 in the
                    // labelled text.
                    Matcher m = p.matcher(s_fenxi);
                    while (m.find()) {
                        // 找到要截取的字符串，并记住起止位置
                        int start = m.start();
                        int end = m.end();
                        Log.d("TAG","start："+start+"===end:"+end);
                        // A new Intent is built per match, so each span owns the Intent that its
                        // onClick later fills with extras.
                        Intent intent = new Intent(context, WebviewNewActivity.class);
                        // 设置文本为高亮，并可以点击该span
                        spannableString_wenti.setSpan(new IntentSpan(intent,((JSONArray) (item.get(0).get("target"))).getString(i)), start + "问题分析：".length(), end + "问题分析：".length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }else if (((JSONArray) (item.get(0).get("target"))).getString(i).equals("19")){//target =19 就诊，显示按钮
                    // Reached for any type other than 1, including 2. A later index with target 18
                    // or 19 overwrites this label and listener, and the advice loop runs
                    // afterwards, so its entries take precedence.
                    Log.d("TAG", "去医院就诊");
                    Drawable drawable= context.getResources().getDrawable(R.drawable.btn_hospital_normal);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.tuijian.setCompoundDrawables(drawable,null,null,null);
                    mHolder.tuijian.setText("去医院就诊 (推荐)");
                    mHolder.tuijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("TAG", "去医院就诊=====");
                            Intent intent = new Intent(context, KeshiList.class);
                            // The department extra is always "shengzhi", whichever row is clicked.
                            intent.putExtra("dept", "shengzhi");//这里是固定的
                            context.startActivity(intent);
                        }
                    });

                }else if (((JSONArray) (item.get(0).get("target"))).getString(i).equals("18")){//target =18 提问，显示按钮
                    Log.d("TAG", "免费问医生");
                    Drawable drawable= context.getResources().getDrawable(R.drawable.btn_hospital_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.tuijian.setCompoundDrawables(drawable,null,null,null);
                    mHolder.tuijian.setText("免费问医生 (推荐)");
                    mHolder.tuijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("TAG", "跳转免费问医生====");
                            context.startActivity(new Intent(context,FreeaskDoctor.class));
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Set again after the loop so that the link spans added to the string appear;
        // LinkMovementMethod is what delivers taps to ClickableSpan.
        mHolder.wenti.setText(spannableString_wenti);
        mHolder.wenti.setMovementMethod(LinkMovementMethod.getInstance());
        // This choice is overwritten at the end of getView by a check that also covers this type
        // array.
        if (isContain_2((JSONArray) (item.get(0).get("type")))){
            mHolder.tuijian.setVisibility(View.VISIBLE);
        }else {
            mHolder.tuijian.setVisibility(View.GONE);
        }

        //反馈
        SpannableString s_fankui = new SpannableString(item.get(1).get("content")+"");
        // Mirrors the analysis loop for the advice; "参考意见：" is also five characters, so match
        // offsets shift by five.
        for (int i = 0;i<((JSONArray)item.get(1).get("type")).length();i++){
            try {
                if (((JSONArray) (item.get(1).get("type"))).getInt(i) == 1) {
                    Pattern p = Pattern.compile(((JSONArray) (item.get(1).get("keyword"))).get(i)+"");
                    Matcher m = p.matcher(s_fankui);
                    while (m.find()) {
                        // 找到要截取的字符串，并记住起止位置
                        int start = m.start();
                        int end = m.end();
                        Log.d("TAG","start："+start+"===end:"+end);
                            Intent intent = new Intent(context, WebviewNewActivity.class);
                            // 设置文本为高亮，并可以点击该span
                            spannableString_yijian.setSpan(new IntentSpan(intent,((JSONArray) (item.get(1).get("target"))).getString(i)), start + "参考意见：".length(), end + "参考意见：".length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    }
                }else if (((JSONArray) (item.get(1).get("target"))).getString(i).equals("19")){//target =19 就诊，显示按钮
                    Log.d("TAG", "去医院就诊");
                    Drawable drawable= context.getResources().getDrawable(R.drawable.btn_hospital_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.tuijian.setCompoundDrawables(drawable,null,null,null);
                    mHolder.tuijian.setText("去医院就诊 (推荐)");
                    mHolder.tuijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("TAG", "去医院就诊=====");
                            Intent intent = new Intent(context, KeshiList.class);
                            intent.putExtra("dept", "shengzhi");//这里是固定的
                            context.startActivity(intent);
                        }
                    });

                }else if (((JSONArray) (item.get(1).get("target"))).getString(i).equals("18")){//target =18 提问，显示按钮
                    Log.d("TAG", "免费问医生");
                    Drawable drawable= context.getResources().getDrawable(R.drawable.btn_hospital_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.tuijian.setCompoundDrawables(drawable,null,null,null);
                    mHolder.tuijian.setText("免费问医生 (推荐)");
                    mHolder.tuijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("TAG", "跳转免费问医生====");
                            context.startActivity(new Intent(context,FreeaskDoctor.class));
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mHolder.yijian.setText(spannableString_yijian);
        mHolder.yijian.setMovementMethod(LinkMovementMethod.getInstance());
        // Final visibility rule: the button shows when either the analysis or the advice type
        // array contains 2.
        if (isContain_2((JSONArray) (item.get(1).get("type"))) || isContain_2((JSONArray) (item.get(0).get("type")))){
            mHolder.tuijian.setVisibility(View.VISIBLE);
        }else {
            mHolder.tuijian.setVisibility(View.GONE);
        }





        return convertView;
    }


    /**
     * Holds the row's heading, analysis, advice and recommendation views, attached to the row as
     * its tag.
     */
    class ViewHolder{
        private TextView shuoming,wenti,yijian,tuijian;
    }

    /**
     * 判断type中是否包含1  (分析和反馈都加超链接  1=超链接   2=推荐按钮)
     * @param jsonArray
     * @return
     */
    public boolean isContain_1(JSONArray jsonArray){
        // Returns true at the first element equal to 1. Elements that are not integers throw
        // JSONException, which is logged and skipped, and an empty array gives false.
        for (int i = 0;i<jsonArray.length();i++){
            try {
                if (jsonArray.getInt(i)==1){
                    return  true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * 判断type中是否包含2 (分析和反馈都加超链接  1=超链接   2=推荐按钮)
     * @param jsonArray
     * @return
     */
    public boolean isContain_2(JSONArray jsonArray){
        // Same scan as isContain_1 but looks for 2, the value that getView uses to decide whether
        // the recommendation button is shown.
        for (int i = 0;i<jsonArray.length();i++){
            try {
                if (jsonArray.getInt(i)==2){
                    return  true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    // 转化MS 时间
    public String getTime(long createTime) {
        String timeSet = "";
        // Treats the input as seconds; 90 becomes 90000 ms, which is then formatted as month-day
        // hour:minute in the device's default time zone.
        createTime = 1000 * createTime;
        Date date = new Date((long) createTime);
        SimpleDateFormat simFormat = new SimpleDateFormat(
                "MM-dd HH:mm");
        String dateString = simFormat.format(date);
        timeSet = dateString;
        return timeSet;
    }

    /**
     * A clickable span that carries an Intent and a target string. A tap adds both as extras and
     * starts the activity, and it is drawn as an underlined link in the blue_more color.
     */
    public class IntentSpan extends ClickableSpan implements ParcelableSpan {
        private Intent mIntent;
        private String url;

        public IntentSpan(Intent intent,String url) {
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

        @Override
        public void onClick(View widget) {
            // Starts the activity from the tapped widget's own context.
            Context context = widget.getContext();
            // Extras are added at click time to the same Intent object, so repeated taps only
            // overwrite the same two keys.
            mIntent.putExtra("title","咨询");
            mIntent.putExtra("target",this.url);
            Log.d("TAG","相应链接："+this.url);
            context.startActivity(mIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color comes from the enclosing adapter's context; clearing bgColor removes any
            // highlight behind the link text.
            ds.setColor(context.getResources().getColor(R.color.blue_more));
            ds.setUnderlineText(true);
            ds.bgColor = 0;
        }
    }
}
