/*
 * Grid adapter that shows FengxiantaskItem_Item titles as rounded labels, switching background and
 * text color by each item's flag. The type given to the constructor fixes how each newly inflated
 * cell is sized. Each cell is a square whose side is the screen width, minus a margin in dp that
 * depends on the type, divided by the column count. Every mutator refreshes the grid.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.FengxiantaskItem_Item;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * adapter
 */
public class BeiyunqingkuangGridviewAdapter extends BaseAdapter {

    private ArrayList<FengxiantaskItem_Item> testItems = new ArrayList<FengxiantaskItem_Item>();
    private Context context;
    /**
     * Values 1 to 4 choose the cell size; any other value keeps the layout params from inflation.
     */
    private int type;

    public BeiyunqingkuangGridviewAdapter(Context context,int type){
        this.context = context;
        this.type = type;
    }

    public void setmLists(ArrayList<FengxiantaskItem_Item> mLists){
        this.testItems.clear();
        this.testItems.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addItems(ArrayList<FengxiantaskItem_Item> mLists){
        this.testItems.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addOneItems(FengxiantaskItem_Item mLists){
        testItems.add(mLists);
        this.notifyDataSetChanged();
    }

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.beiyunqingkuang_gridview_item, parent, false);
            // Sizing happens only at inflation, so recycled cells keep their size. For type 1 the
            // side is screenWidth/3, giving 360 px on a 1080 px screen.
            if (type == 1){//每行3个
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context) / 3,
                        ScreenUtils.getScreenWidth(context) / 3);

                convertView.setLayoutParams(param);
            }else if (type ==2){//每行2个
                // With a 1080 px screen at density 3, 160 dp is 480 px, so the side is
                // (1080-480)/2 = 300 px.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(context)- DisplayUtil.dip2px(context,160))/2,
                        (ScreenUtils.getScreenWidth(context)- DisplayUtil.dip2px(context,160)) / 2);
                Log.d("TAG",convertView.getLayoutParams().width+"");

                convertView.setLayoutParams(param);
            }else if (type ==3){//每行3个
                // At the same density, 140 dp is 420 px, so the side is (1080-420)/3 = 220 px.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(context)- DisplayUtil.dip2px(context,140))/3,
                        (ScreenUtils.getScreenWidth(context)- DisplayUtil.dip2px(context,140)) / 3);
                Log.d("TAG",convertView.getLayoutParams().width+"");

                convertView.setLayoutParams(param);
            }else if (type ==4) {//每行2个
                // 180 dp is 540 px at density 3, so the side is (1080-540)/2 = 270 px.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(context)- DisplayUtil.dip2px(context,180)) / 2,
                        (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 180)) / 2);
                Log.d("TAG", convertView.getLayoutParams().width + "");

                convertView.setLayoutParams(param);
            }
            mHolder.des =  (TextView) convertView.findViewById(R.id.des);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        if (position == testItems.size() - 1){
        }

        final FengxiantaskItem_Item mItems = testItems.get(position);


        mHolder.des.setText(mItems.getTitle());

        Log.d("TAG","查看标示："+mItems.getFlag());
        // A flag of 0 gives the plain style and any other value gives the focus style. Both
        // branches set the background and the color, so a recycled cell never keeps the previous
        // item's look.
        if (mItems.getFlag()==0){//回复原样
            Log.d("TAG","查看标示：回复原样----------");
            mHolder.des.setBackgroundResource(R.drawable.fengxian_round);
            mHolder.des.setTextColor(context.getResources().getColor(R.color.titlebg));
        }else {//改变颜色
            Log.d("TAG","查看标示：改变颜色----------");
            mHolder.des.setBackgroundResource(R.drawable.fengxian_round_focus);
            mHolder.des.setTextColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }



    class ViewHolder{
        private TextView des;
    }


    // 转化MS 时间
    public String getTime(long createTime) {
        String timeSet = "";
        // Treats the input as seconds, so 60 becomes 60000 ms before it is formatted as month-day
        // hour:minute in the default time zone.
        createTime = 1000 * createTime;
        Date date = new Date((long) createTime);
        SimpleDateFormat simFormat = new SimpleDateFormat(
                "MM-dd HH:mm");
        String dateString = simFormat.format(date);
        timeSet = dateString;
        return timeSet;
    }


}
