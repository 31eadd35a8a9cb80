/*
 * Renders a chat thread from DownloadInfo records, showing each row as either an outgoing bubble
 * or an incoming one. A row is outgoing when its author id equals the logged-in member id from
 * HttpData, and only its text content is shown. Incoming rows are shown by type: audio gets a play
 * control with a brief loading spin, text gets a bubble, and image gets a thumbnail that opens a
 * full viewer. Every incoming avatar shows the single doctorIcon given to the constructor and
 * opens the author's expert page. Rows themselves report as disabled, so only the child views'
 * listeners react to taps.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.ZhuanjiaHomeActivity;
import com.ralrirel.app.backup.DocTeamPicActivity;
import com.ralrirel.app.download.utils.DownloadInfo;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.onclicklistener.VoicePlayClickListener;
import com.ralrirel.app.tools.AppUtils;
import com.ralrirel.app.tools.ImageLoaderHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ChatLVAdapter extends BaseAdapter {


    private Context mContext;
    private String state ;
    private String doctorIcon;
    private ArrayList<DownloadInfo> list=new ArrayList<DownloadInfo>();
    /**
     * doctorIcon is the image source shown as the avatar of every incoming row.
     */
    public ChatLVAdapter(Context context,String state,String doctorIcon){
        this.mContext=context;
        this.doctorIcon=doctorIcon;
        this.state=state;
    }

    /**
     * Copies the given records, so later changes to the caller's list do not show until the list
     * is passed again.
     */
    public void setmLists(ArrayList<DownloadInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<DownloadInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addOneItems(DownloadInfo chatInfo){

        list.add(chatInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list is created at construction and only its contents change, so it needs no null check.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
       ViewHodler hodler;
        if(view==null){
            hodler=new ViewHodler();
            // Inflating with no parent means the layout_ attributes on the root of chat_lv_item
            // are not applied.
            view= LayoutInflater.from(mContext).inflate(R.layout.chat_lv_item,null);
            hodler.fromContainer=(RelativeLayout)view.findViewById(R.id.chart_from_container);
            hodler.toContainer=(RelativeLayout)view.findViewById(R.id.chart_to_container);
            hodler.fromContent=(TextView)view.findViewById(R.id.chatfrom_content);
            hodler.toContent=(TextView)view.findViewById(R.id.chatto_content);
            hodler.fromIcon=(ImageView)view.findViewById(R.id.chatfrom_icon);
            hodler.toIcon=(ImageView)view.findViewById(R.id.chatto_icon);
            hodler.time=(TextView)view.findViewById(R.id.chat_time);
            hodler.imgContent = (ImageView) view.findViewById(R.id.imgContent);
            hodler.imglayout=(RelativeLayout)view.findViewById(R.id.imglayout);
            hodler.voicetime=(TextView)view.findViewById(R.id.voicetime);
            hodler.viocelayout=(RelativeLayout)view.findViewById(R.id.viocelayout);
            hodler.vioceimg=(ImageView)view.findViewById(R.id.voiceimg);
            hodler.voiceload=(ImageView)view.findViewById(R.id.voiceload);
            view.setTag(hodler);
        }else{
            hodler=(ViewHodler)view.getTag();
        }



        Log.d("TAG","文件大小："+list.get(i).getFileLength());
        // HttpData.getMemberID must hold a decimal integer, or parseInt throws
        // NumberFormatException; it is parsed again for every row bound.
        if(list.get(i).getAuthor_id()==Integer.parseInt(HttpData.getMemberID())){
            hodler.toContent.setText(list.get(i).getContent());
            hodler.toContainer.setVisibility(View.VISIBLE);
            hodler.fromContainer.setVisibility(View.GONE);
        }else{
            // Types other than audio, text and image leave the incoming bubble's children as the
            // recycled row had them.
            if(list.get(i).getType().equals("audio")){
                hodler.imglayout.setVisibility(View.GONE);
                hodler.viocelayout.setVisibility(View.VISIBLE);
                hodler.fromContent.setVisibility(View.GONE);
                hodler.voiceload.setVisibility(View.VISIBLE);
                hodler.vioceimg.setImageResource(R.drawable.chatfrom_voice_playing);
                // The circleload animation plays on the loader for 1500 ms. The Handler is created
                // on the thread calling getView, which for a list is the UI thread, so the stop
                // runs there too.
                hodler.voiceload.setBackgroundResource(R.anim.circleload);
                final AnimationDrawable mAnimation_load = (AnimationDrawable) hodler.voiceload.getBackground();
                mAnimation_load.start();
                // A final copy of the holder lets the delayed Runnable reach the loader view.
                final ViewHodler hodler1 = hodler;
                //停止动画
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mAnimation_load.stop();
                        hodler1.voiceload.setVisibility(View.GONE);
                    }
                }, 1500);
                // The click listener gets the adapter, the icon view to animate and the saved file
                // path; the same path gives the duration text through AppUtils.getmediaTime.
                hodler.viocelayout.setOnClickListener(new VoicePlayClickListener(mContext,this,hodler.vioceimg,list.get(i).getFileSavePath()));
                hodler.voicetime.setText(AppUtils.getmediaTime(list.get(i).getFileSavePath()));
            }else if(list.get(i).getType().equals("text")){
                hodler.viocelayout.setVisibility(View.GONE);
                hodler.fromContent.setVisibility(View.VISIBLE);
                hodler.voiceload.setVisibility(View.GONE);
                hodler.fromContent.setText(list.get(i).getContent());
                hodler.imglayout.setVisibility(View.GONE);
            }
            else if (list.get(i).getType().equals("image")) {

                Log.d("TAG","图片设置=====");

                hodler.viocelayout.setVisibility(View.GONE);
                hodler.fromContent.setVisibility(View.GONE);
                hodler.voiceload.setVisibility(View.GONE);
                hodler.imglayout.setVisibility(View.VISIBLE);


                ImageLoader.getInstance().displayImage(list.get(i).getContent(),hodler.imgContent );
            }
            // Set after the type branch so every incoming row ends with the incoming container
            // shown and the outgoing one hidden, whatever the recycled row last showed.
            hodler.toContainer.setVisibility(View.GONE);
            hodler.fromContainer.setVisibility(View.VISIBLE);

        }
        hodler.toIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        hodler.fromIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // list.get(i) is read when the avatar is tapped, so it uses whatever record holds
                 // that position at that moment; the author id is sent as the string extra "id".
                 Intent intent = new Intent(mContext, ZhuanjiaHomeActivity.class);
                 intent.putExtra("id",""+list.get(i).getAuthor_id());
                 mContext.startActivity(intent);
            }
        });
        //图片点击能够查看
        hodler.imglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG","图片路径："+list.get(i).getContent());
                // The viewer takes a list of image sources plus a start index, so a one-element
                // list with position 0 opens just this image.
                ArrayList<String> list1 = new ArrayList<String>();
                list1.add(list.get(i).getContent());
                Intent intent=new Intent(mContext,DocTeamPicActivity.class);
                intent.putExtra("photo_list",list1);
                intent.putExtra("position",0);
                mContext.startActivity(intent);
            }
        });
        hodler.time.setText(list.get(i).getTime());
        // Every incoming avatar shows the constructor's doctorIcon rather than an image taken from
        // the message.
        ImageLoaderHelper.getInstance(mContext).displayImage(doctorIcon,hodler.fromIcon,R.drawable.default_doctors,100);
        return  view;
    }


    /**
     * Takes seconds since the epoch and formats with a 24-hour clock. getTime_10(1) and
     * getTime_13(1000) describe the same instant, though their hour patterns differ.
     */
    public String getTime_10(long timeMillis){
        String string="";
        if((""+timeMillis).length() == 0){
            string="";
        }else {
            Date date = new Date(timeMillis * 1000L); //乘1000是将10位的秒级时间转换为13位的毫秒时间
            SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            string = simFormat.format(date);
        }

        return string;
    }
    /**
     * Takes milliseconds. The "hh" pattern is a 12-hour clock with no AM/PM marker, so 13:05 and
     * 01:05 both render as "01:05".
     */
    public String getTime_13(long timeMillis){
        String string="";
        if((""+timeMillis).length() == 0){
            string="";
        }else {
            Date date = new Date(timeMillis);
            SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            string = simFormat.format(date);
        }

        return string;
    }

    class ViewHodler{

        RelativeLayout fromContainer;
        RelativeLayout toContainer;
        TextView fromContent;
        TextView toContent;
        ImageView fromIcon;
        ImageView toIcon;
        TextView time;
        ImageView imgContent;
        RelativeLayout imglayout;
        ImageView vioceimg;
        TextView voicetime;
        RelativeLayout viocelayout;
        ImageView voiceload;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, this reports every row as disabled, so the ListView does not
        // treat rows as selectable or clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
