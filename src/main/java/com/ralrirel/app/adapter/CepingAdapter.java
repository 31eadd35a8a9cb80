/*
 * Feeds a list view with assessment entries (CepingItems) and keeps its own copy of the rows,
 * which callers replace, extend or trim through the mutator methods; each mutator ends with
 * notifyDataSetChanged so the list redraws. For each row, getView shows the icon, title,
 * description and finish count. The item's state picks between the finished button and the start
 * button, and its type picks a status label and a background strip. Both buttons lead to the same
 * type-specific activity, but the finished button first asks for confirmation in a DeleteDialog.
 * After an activity is started, the menuClick callback is called with ("", 1).
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.BizuoJianchaActivity;
import com.ralrirel.app.FengxianActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.TaskActivity;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.bean.CepingItems;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CepingAdapter extends BaseAdapter {
    /**
     * Backing rows for the list. The mutators below change its contents and then call
     * notifyDataSetChanged, so direct changes made through this public field need their own
     * notifyDataSetChanged call.
     */
    public ArrayList<CepingItems> testItems = new ArrayList<CepingItems>();

    private Context context;
    private MenuClick menuClick;
    private DeleteDialog deleteDialog;

    /**
     * The context is used to inflate rows, read colors and start activities; menuClick is called
     * after each launch.
     */
    public CepingAdapter(Context applicationContext,MenuClick menuClick) {

        this.context = applicationContext;
        this.menuClick = menuClick;
    }

    /**
     * Clears this list and then copies the given rows, so later changes to the caller's list do
     * not reach this adapter. Passing the adapter's own testItems list leaves it empty, because
     * clear runs before addAll.
     */
    public void setmLists(ArrayList<CepingItems> testItems) {

        this.testItems.clear();
        this.testItems.addAll(testItems);


        notifyDataSetChanged();
    }

    public void addItems(ArrayList<CepingItems> testItems) {
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addOneItems(CepingItems cepingItems){

        testItems.add(cepingItems);
        notifyDataSetChanged();
    }
    /**
     * Removes by position; a position outside 0..size-1 throws IndexOutOfBoundsException from
     * ArrayList.
     */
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
        // Yields 0 for a null or empty list, otherwise the size.
        return testItems != null && testItems.size() > 0 ? testItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return testItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when rows are removed.
        return i;
    }



    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cepingcenter_item, viewGroup, false);
            holder.logo = (ImageView) view.findViewById(R.id.logo);
            holder.one = (TextView) view.findViewById(R.id.one);
            holder.two = (TextView) view.findViewById(R.id.two);
            holder.done = (Button) view.findViewById(R.id.done);
            holder.none = (Button)  view.findViewById(R.id.none);
            holder.look=(TextView)view.findViewById(R.id.look);
            holder.zt=(TextView)view.findViewById(R.id.zt);
            holder.two_view=view.findViewById(R.id.two_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
       final CepingItems cepingItems = testItems.get(i);

        ImageLoader.getInstance().displayImage(cepingItems.getIcon(), holder.logo);
        holder.one.setText(cepingItems.getTitle());
        holder.two.setText(cepingItems.getDescription());
        holder.look.setText(cepingItems.getFinish_count());
        // getState and getType must be non-null, since equals is called on them. Any state other
        // than "finish" shows the start button. Both buttons' visibility is set on every pass
        // because a recycled row may still show the other state's button.
        if(cepingItems.getState().equals("finish")){
            holder.none.setVisibility(View.GONE);
            holder.done.setVisibility(View.VISIBLE);
        }else{
            holder.none.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);
        }
        // Cleared first because a recycled row may still carry the label of a previous item. For
        // the three types other than basic, an unfinished item keeps this label empty, while basic
        // always gets one.
        holder.zt.setText("");
        // The type also picks the left strip drawable; an unknown type leaves the strip as the
        // recycled row had it.
        if(cepingItems.getType().equals("basic")){
            if(cepingItems.getState().equals("finish")){
                holder.zt.setText("(已完成)");
                holder.zt.setTextColor(context.getResources().getColor(R.color.yuejing));
            }else{
                holder.zt.setText("(必做)");
                holder.zt.setTextColor(context.getResources().getColor(R.color.red_hot));
            }

            Log.d("TAG","体质");
            holder.two_view.setBackgroundResource(R.drawable.tizhi_left_round);

        }else if(cepingItems.getType().equals("bb_risk")){
            if(cepingItems.getState().equals("finish")){
                holder.zt.setText("(已完成)");
                holder.zt.setTextColor(context.getResources().getColor(R.color.yuejing));
            }
            Log.d("TAG","宝宝");
            holder.two_view.setBackgroundResource(R.drawable.baobao_left_round);
        }else if(cepingItems.getType().equals("yc_risk")){
            if(cepingItems.getState().equals("finish")){
                holder.zt.setText("(已完成)");
                holder.zt.setTextColor(context.getResources().getColor(R.color.yuejing));
            }
            Log.d("TAG","孕产");
            holder.two_view.setBackgroundResource(R.drawable.yunchan_left_round);
        }else if(cepingItems.getType().equals("check")){
            if(cepingItems.getState().equals("finish")){
                holder.zt.setText("(已完成)");
                holder.zt.setTextColor(context.getResources().getColor(R.color.yuejing));
            }
            Log.d("TAG","必做");
            holder.two_view.setBackgroundResource(R.drawable.bizuo_left_round);
        }
        //重新测评
        holder.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-running a finished assessment goes through a confirmation dialog built from
                // the item's type and title.
                dialog(cepingItems.getType(),cepingItems.getTitle());
            }
        });
        //开始测评
        holder.none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // basic opens TaskActivity and check opens BizuoJianchaActivity with no extras,
                // while both risk types open FengxianActivity with the type as the "type" extra,
                // so one screen serves both. An unknown type starts nothing but still reaches the
                // menuClick call below.
                if(cepingItems.getType().equals("basic")){
                    Intent intent = new Intent(context, TaskActivity.class);
                    context.startActivity(intent);
                }else if(cepingItems.getType().equals("bb_risk")){
                    Intent intent = new Intent(context, FengxianActivity.class);
                    intent.putExtra("type",cepingItems.getType());
                    context.startActivity(intent);
                }else if(cepingItems.getType().equals("yc_risk")){
                    Intent intent = new Intent(context, FengxianActivity.class);
                    intent.putExtra("type",cepingItems.getType());
                    context.startActivity(intent);
                }else if(cepingItems.getType().equals("check")){
                    Intent intent = new Intent(context, BizuoJianchaActivity.class);
                    context.startActivity(intent);
                }


                // Reports the launch to the host through MenuClick with an empty string and 1.
                menuClick.menuClick("",1);
            }
        });

        return view;
    }

    /**
     * Builds the confirmation text around the title: basic and check use one prefix, the two risk
     * types a shorter one, and any other type shows the bare title. For example, type "bb_risk"
     * with title T gives the shorter prefix, then T, then the question suffix.
     */
    private void dialog(final String type,String string){
        if(type.equals("basic")){
            string="确定重测"+string+"吗？";
        }else if(type.equals("bb_risk")){
            string="确定重"+string+"吗？";
        }else if(type.equals("yc_risk")){
            string="确定重"+string+"吗？";
        }else if(type.equals("check")){
            string="确定重测"+string+"吗？";
        }
        // The field keeps the latest dialog so dialogCancel can dismiss it. OK starts the same
        // activity the start button would, then calls menuClick.
        deleteDialog= new DeleteDialog(context, new DialogClick() {
            @Override
            public void dialogOk() {
                if(type.equals("basic")){
                    Intent intent = new Intent(context, TaskActivity.class);
                    context.startActivity(intent);
                }else if(type.equals("bb_risk")){
                    Intent intent = new Intent(context, FengxianActivity.class);
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }else if(type.equals("yc_risk")){
                    Intent intent = new Intent(context, FengxianActivity.class);
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }else if(type.equals("check")){
                    Intent intent = new Intent(context, BizuoJianchaActivity.class);
                    context.startActivity(intent);
                }
                menuClick.menuClick("",1);
            }

            @Override
            public void dialogCancel() {

                deleteDialog.dismiss();
            }

        },string);
        deleteDialog.show();
    }

    /**
     * Holds the row's child views and is stored in the row's tag; its fields are filled once per
     * inflated row.
     */
    class ViewHolder {
        private ImageView logo;
        private TextView one;
        private TextView two;
        private Button done;
        private Button none;
        private TextView look;
        private TextView zt;
        private View two_view;
    }

    /**
     * Treats the argument as seconds since the epoch. For example, 60 becomes 60000 ms and, in a
     * UTC default time zone, formats as "01-01 00:01"; the year is not shown.
     */
    public String getTime(long timeMillis){
        Date date = new Date(timeMillis * 1000L); //乘1000是将10位的秒级时间转换为13位的毫秒时间
        SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = simFormat.format(date);
        return dateString;
    }
}
