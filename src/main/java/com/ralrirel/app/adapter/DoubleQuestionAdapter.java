/*
 * Lists the options of a multiple-choice question; each row is a map with keys "i" (the first text
 * shown), "title" and "flag". A "flag" of "0" draws the row unselected, and any other value draws
 * it highlighted with the check button visible. Taps do not change the map: they post a Message to
 * DoubleQuestion.singleQuestion.handler. The row only changes once something updates the flag and
 * getView runs again.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.wang.dialog.DoubleQuestion;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DoubleQuestionAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> testItems =new ArrayList<HashMap<String, Object>>();

    private Context context;

    public DoubleQuestionAdapter(Context applicationContext) {

        this.context = applicationContext;
    }

    public void setmLists(ArrayList<HashMap<String, Object>> testItems) {

        this.testItems.clear();
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<HashMap<String, Object>> testItems) {
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addOneItems(HashMap<String, Object> hashMap){

        testItems.add(hashMap);
        notifyDataSetChanged();
    }
    public void remove(int position){
        testItems.remove(position);
        notifyDataSetChanged();
    }

    public void  clear(){

        testItems.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return testItems != null && testItems.size() > 0 ? testItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return testItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.doublequestion_item, viewGroup, false);
            holder.number = (TextView) view.findViewById(R.id.A);
            holder.daan = (TextView) view.findViewById(R.id.dana);
            holder.imageButton = (ImageButton) view.findViewById(R.id.check);
            holder.topLayout=(LinearLayout)view.findViewById(R.id.toplayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Log.d("TAG", "多少：" + i);
        final HashMap<String, Object> hashMap = testItems.get(i);
        // Concatenating with "" turns a missing key into the text "null" instead of failing.
        holder.number.setText(""+hashMap.get("i"));
        holder.daan.setText(""+hashMap.get("title"));
        // flag must be present, or equals throws NullPointerException. A non-String value such as
        // Integer 0 is not equal to "0" and is drawn as selected.
        if(hashMap.get("flag").equals("0")){
            holder.topLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.imageButton.setVisibility(View.INVISIBLE);
        }else{
            holder.topLayout.setBackgroundColor(context.getResources().getColor(R.color.bg));
            holder.imageButton.setVisibility(View.VISIBLE);
        }
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read at tap time from the captured map. arg1 is 1 for a row drawn
                // unselected and 0 otherwise, and arg2 is the position; for example, tapping
                // unselected row 2 sends arg1=1, arg2=2.
                if(hashMap.get("flag").equals("0")){

                    Log.d("TAG","选中-----");

                            Message message=new Message();
                            message.arg1=1;
                            message.arg2=i;
                            // DoubleQuestion.singleQuestion must be set before any tap, since its
                            // handler is dereferenced here.
                            DoubleQuestion.singleQuestion.handler.sendMessage(message);


                }else{
                    Message message=new Message();
                    message.arg1=0;
                    message.arg2=i;
                    DoubleQuestion.singleQuestion.handler.sendMessage(message);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private TextView number;
        private TextView daan;
        private ImageButton imageButton;
        private LinearLayout topLayout;
    }

    /**
     * Treats the argument as seconds. For example, 3600 becomes 3600000 ms and formats as "01-01
     * 01:00" in a UTC default time zone.
     */
    public String getTime(long timeMillis){
        Date date = new Date(timeMillis * 1000L); //乘1000是将10位的秒级时间转换为13位的毫秒时间
        SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = simFormat.format(date);
        return dateString;
    }
}
