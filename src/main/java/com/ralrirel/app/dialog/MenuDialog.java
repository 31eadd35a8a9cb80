/*
 * Shows a menu dialog with four rows of up to four icon-and-label slots, filled from lists of
 * string maps; tapping a slot opens a screen or runs a network check. The caller builds it with a
 * MenuClick callback and shows it, so that onCreate inflates the layout and binds every slot view.
 * Only after that should it feed each row through initData_one to initData_four. Each row method
 * stores its list in a field, sets slot visibility from the list size, and installs click
 * listeners that read target_id, n_id and cat_id from that field. Taps go to targetListener, which
 * starts an Activity with menuId and catId extras, hands the menu id back through the callback, or
 * runs reportNet, a POST whose JSON reply decides between a Toast and opening ReportLoading.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.backup.Byyingyang;
import com.ralrirel.app.backup.DoctorList;
import com.ralrirel.app.backup.HyFedback;
import com.ralrirel.app.backup.OtherPlActivity;
import com.ralrirel.app.backup.ShengtiReport;
import com.ralrirel.app.backup.SzTest;
import com.ralrirel.app.backup.TfManager;
import com.ralrirel.app.backup.YjManager;
import com.ralrirel.app.backup.YjPingCe;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.wang.activity.ReportLoading;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuDialog extends NewBaseDialog
{
    /**
     * Window taken in initWindow so its background and size can be set; it is not used anywhere
     * else in the class.
     */
    private Window mWindow;
    /**
     * Context from the constructor, used for every startActivity call, the Toast in reportNet and
     * getting the image loader instance.
     */
    private Context mcontext;
    /**
     * Row one's four slot containers; each is the click target for its slot and is shown or made
     * INVISIBLE by initData_one according to list size.
     */
    private LinearLayout layoutone_1,layoutone_2,layoutone_3,layoutone_4;
    /**
     * Row one icons; slot n displays the icon URL of list entry n-1.
     */
    private ImageView imageViewone_1,imageViewone_2,imageViewone_3,imageViewone_4;
    /**
     * Row one labels; slot n shows nav_name of list entry n-1.
     */
    private TextView textViewone_1,textViewone_2,textViewone_3,textViewone_4;

    /**
     * Row two containers, filled and wired by initData_two with the same slot-to-index rule as row
     * one.
     */
    private LinearLayout layouttwo_1,layouttwo_2,layouttwo_3,layouttwo_4;
    private ImageView imageViewtwo_1,imageViewtwo_2,imageViewtwo_3,imageViewtwo_4;
    private TextView textViewtwo_1,textViewtwo_2,textViewtwo_3,textViewtwo_4;

    /**
     * Row three containers, handled by initData_three.
     */
    private LinearLayout layoutthree_1,layoutthree_2,layoutthree_3,layoutthree_4;
    private ImageView imageViewthree_1,imageViewthree_2,imageViewthree_3,imageViewthree_4;
    private TextView textViewthree_1,textViewthree_2,textViewthree_3,textViewthree_4;

    /**
     * Row four containers, handled by initData_four.
     */
    private LinearLayout layoutfour_1,layoutfour_2,layoutfour_3,layoutfour_4;
    private ImageView imageViewfour_1,imageViewfour_2,imageViewfour_3,imageViewfour_4;
    private TextView textViewfour_1,textViewfour_2,textViewfour_3,textViewfour_4;

    /**
     * Receives menu ids for target id 2. It is public and set in the constructor, so it can be
     * replaced later, but it must be non-null whenever a slot with target id 2 is tapped, or the
     * tap throws NullPointerException.
     */
    public MenuClick dialogClick;

    /**
     * Lists last handed to each initData method. Click listeners read these fields at tap time
     * rather than the method argument, so a later initData call changes what slots that are
     * already bound will open.
     */
    private ArrayList<HashMap<String,String>> arrayList_one;
    private ArrayList<HashMap<String,String>> arrayList_two;
    private ArrayList<HashMap<String,String>> arrayList_three;
    private ArrayList<HashMap<String,String>> arrayList_four;

    /**
     * Applies menuDialogStyle and enables cancel-on-outside-touch. No views are inflated here, so
     * row data cannot be set until the dialog has been shown.
     */
    public MenuDialog(Context context, MenuClick Click)
    {
        super(context, R.style.menuDialogStyle);
        mcontext=context;
        dialogClick=Click;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs on the first show. setContentView must come before initView and the cancel lookup,
     * because findViewById returns null until the layout is inflated.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.menulayout);
        initWindow();
        initView();
        // The cancel view only dismisses; the row lists and listeners stay on this instance, so
        // showing it again shows the same menus.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Binds forty-eight views to fields: four rows, each with four containers, four icons and four
     * labels. Each id must exist in menulayout with the matching view type, or the cast throws
     * ClassCastException. A missing id leaves its field null, and a later initData call touching
     * it throws NullPointerException.
     */
    private void initView(){
        layoutone_1=(LinearLayout)this.findViewById(R.id.one_1);
        layoutone_2=(LinearLayout)this.findViewById(R.id.one_2);
        layoutone_3=(LinearLayout)this.findViewById(R.id.one_3);
        layoutone_4=(LinearLayout)this.findViewById(R.id.one_4);
        imageViewone_1 = (ImageView) this.findViewById(R.id.img_one_1);
        imageViewone_2 = (ImageView) this.findViewById(R.id.img_one_2);
        imageViewone_3 = (ImageView) this.findViewById(R.id.img_one_3);
        imageViewone_4 = (ImageView) this.findViewById(R.id.img_one_4);
        textViewone_1 = (TextView) this.findViewById(R.id.txt_one_1);
        textViewone_2 = (TextView) this.findViewById(R.id.txt_one_2);
        textViewone_3 = (TextView) this.findViewById(R.id.txt_one_3);
        textViewone_4 = (TextView) this.findViewById(R.id.txt_one_4);


        // Row two lookups, same pattern as row one.
        layouttwo_1=(LinearLayout)this.findViewById(R.id.two_1);
        layouttwo_2=(LinearLayout)this.findViewById(R.id.two_2);
        layouttwo_3=(LinearLayout)this.findViewById(R.id.two_3);
        layouttwo_4=(LinearLayout)this.findViewById(R.id.two_4);
        imageViewtwo_1 = (ImageView) this.findViewById(R.id.img_two_1);
        imageViewtwo_2 = (ImageView) this.findViewById(R.id.img_two_2);
        imageViewtwo_3 = (ImageView) this.findViewById(R.id.img_two_3);
        imageViewtwo_4 = (ImageView) this.findViewById(R.id.img_two_4);
        textViewtwo_1 = (TextView) this.findViewById(R.id.txt_two_1);
        textViewtwo_2 = (TextView) this.findViewById(R.id.txt_two_2);
        textViewtwo_3 = (TextView) this.findViewById(R.id.txt_two_3);
        textViewtwo_4 = (TextView) this.findViewById(R.id.txt_two_4);



        // Row three lookups.
        layoutthree_1=(LinearLayout)this.findViewById(R.id.three_1);
        layoutthree_2=(LinearLayout)this.findViewById(R.id.three_2);
        layoutthree_3=(LinearLayout)this.findViewById(R.id.three_3);
        layoutthree_4=(LinearLayout)this.findViewById(R.id.three_4);
        imageViewthree_1 = (ImageView) this.findViewById(R.id.img_three_1);
        imageViewthree_2 = (ImageView) this.findViewById(R.id.img_three_2);
        imageViewthree_3 = (ImageView) this.findViewById(R.id.img_three_3);
        imageViewthree_4 = (ImageView) this.findViewById(R.id.img_three_4);
        textViewthree_1 = (TextView) this.findViewById(R.id.txt_three_1);
        textViewthree_2 = (TextView) this.findViewById(R.id.txt_three_2);
        textViewthree_3 = (TextView) this.findViewById(R.id.txt_three_3);
        textViewthree_4 = (TextView) this.findViewById(R.id.txt_three_4);


        // Row four lookups, the last of the slot views.
        layoutfour_1=(LinearLayout)this.findViewById(R.id.four_1);
        layoutfour_2=(LinearLayout)this.findViewById(R.id.four_2);
        layoutfour_3=(LinearLayout)this.findViewById(R.id.four_3);
        layoutfour_4=(LinearLayout)this.findViewById(R.id.four_4);
        imageViewfour_1 = (ImageView) this.findViewById(R.id.img_four_1);
        imageViewfour_2 = (ImageView) this.findViewById(R.id.img_four_2);
        imageViewfour_3 = (ImageView) this.findViewById(R.id.img_four_3);
        imageViewfour_4 = (ImageView) this.findViewById(R.id.img_four_4);
        textViewfour_1 = (TextView) this.findViewById(R.id.txt_four_1);
        textViewfour_2 = (TextView) this.findViewById(R.id.txt_four_2);
        textViewfour_3 = (TextView) this.findViewById(R.id.txt_four_3);
        textViewfour_4 = (TextView) this.findViewById(R.id.txt_four_4);
    }


    //备孕状态报告上传后台
    private String session,token;
    /**
     * Posts session, token and member id to the rt_log endpoint, then opens ReportLoading or shows
     * a Toast depending on the reply. Only target id 9 calls it, and the dialog stays open while
     * the request runs.
     */
    private void reportNet(){
        // The session is read fresh from HttpData on each call and kept in the field, so the token
        // is always built from the same session that is sent with it.
        session= HttpData.Session;
        Log.d("TAG", "id："+HttpData.getMemberID());
        // The token is the MD5 of Config.COMKEY followed by the session text; for a session "abc"
        // the hashed input is COMKEY + "abc". A null session would be concatenated as the text
        // "null".
        token= MD5.getMd5(Config.COMKEY + session);
        // All three values go as POST body fields, not as URL query parameters.
        RequestParams params=new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        // 创建 HttpUtils 对象
        HttpUtils http = new HttpUtils();
        // 调用 HttpUtils类的 send方法>> 参数1 请求方式（POST/GET） 参数2 请求地址 参数3 请求参数 参数4  回调接口
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "rt_log", params, new RequestCallBack<String>() {

            // onStart and onLoading only write to the log; no progress is shown to the user while
            // the request runs.
            @Override
            public void onStart() {
                Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.d("TAG", "加载中...");
            }

            // Runs when a reply arrives. Any body that is not a JSON object, or that lacks result,
            // raises JSONException, which is only printed, so the user sees neither a Toast nor a
            // new screen.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
                    // A report counts as ready only when result is "200" and qs_list is a
                    // non-empty array. For example, {"result":"200","qs_list":[]} gives the Toast,
                    // while {"result":"200","qs_list":[{}]} opens ReportLoading. Because of
                    // short-circuiting, qs_list is read only when result equals "200", so a
                    // missing qs_list throws only in that case.
                    if (!new JSONObject(responseInfo.result).getString("result").equals("200")
                            || new JSONObject(responseInfo.result).getJSONArray("qs_list").length()<=0) {
                        Toast.makeText(mcontext, "报告还没出来，做完任务后查看。", Toast.LENGTH_SHORT).show();
                    } else {
                        // ReportLoading starts with no extras; nothing from the reply is passed to
                        // it.
                        mcontext.startActivity(new Intent(mcontext, ReportLoading.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure is only logged; the user gets no message and the dialog stays
                // as it was.
                Log.d("TAG", "加载失败...");
            }
        });
    }

    /**
     * Routes a tapped slot by its numeric target id. Most ids start a screen with menuId and catId
     * extras; 2 hands the menu id to the callback, and 9 runs reportNet. Ids with no case, such as
     * 4, 8, 12 or anything above 14, do nothing. The dialog stays open in every case, and menuID
     * and catID are passed on as given, including null.
     */
    public void targetListener(int targetID,String menuID,String catID){
        Intent intent;
        switch (targetID){
            // Each screen case puts the same two extras, under the keys menuId and catId, which
            // differ from the n_id and cat_id map keys the values came from.
            case 1:
                intent=new Intent(mcontext,SzTest.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);
                break;
            case 2:
                Log.d("TAG","白带测任务----");
                // Only the menu id and the constant 2 go to the callback; catID is not passed for
                // this case.
                dialogClick.menuClick(menuID,2);
                break;
            case 3:
                Log.d("TAG","其他方式----");
                // OtherPlActivity gets the same two extras as the other screen cases.
                intent=new Intent(mcontext,OtherPlActivity.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);
                break;
            case 5:
                // From here on, each screen case differs only in the Activity class it starts.
                intent=new Intent(mcontext,TfManager.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);
                break;
            case 6:
                intent=new Intent(mcontext,YjManager.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);

                break;
            case 7:
                intent=new Intent(mcontext,HyFedback.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);

                break;
            case 9:
                //点击备孕状态时上传后台
                reportNet();
                Log.d("TAG","备孕状态报告----");
                break;
            case 10:
                //跳转备孕营养页面
                intent=new Intent(mcontext,Byyingyang.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);
                break;
            case 11:
                intent=new Intent(mcontext,YjPingCe.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);

                break;
            case 13:
                //跳转身体密语
                intent=new Intent(mcontext,ShengtiReport.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);
                Log.d("TAG","身体密语----");
                break;
            case 14:
                //跳转医生列表
                intent=new Intent(mcontext,DoctorList.class);
                intent.putExtra("menuId", menuID);
                intent.putExtra("catId", catID);
                mcontext.startActivity(intent);
                break;
        }
    }

    /**
     * Fills row one from a list of maps. Keys icon and nav_name drive what is shown, and
     * target_id, n_id and cat_id drive the click. The size picks how many leading slots are shown:
     * size 3 shows slots 1 to 3 and makes slot 4 INVISIBLE. Call it only after show(), since the
     * slot fields are null until onCreate runs. A null list throws at size(), and a size of 0 or
     * above 4 matches no case, leaving the row as it was.
     */
    public void initData_one(ArrayList<HashMap<String, String>> arrayList){
        // Stored before the switch so the listeners below, which read this field when tapped, see
        // this list.
        arrayList_one=arrayList;
        switch (arrayList.size()){
            case 1:
                // INVISIBLE rather than GONE keeps the hidden slots' space in the layout, so the
                // shown slots keep their positions.
                layoutone_1.setVisibility(View.VISIBLE);
                layoutone_2.setVisibility(View.INVISIBLE);
                layoutone_3.setVisibility(View.INVISIBLE);
                layoutone_4.setVisibility(View.INVISIBLE);

                layoutone_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // target_id is parsed at tap time. A missing or non-numeric value throws
                        // NumberFormatException inside the click handler, while a missing n_id or
                        // cat_id is passed on as null.
                        targetListener(Integer.parseInt(arrayList_one.get(0).get("target_id")),arrayList_one.get(0).get("n_id"),arrayList_one.get(0).get("cat_id"));
                    }
                });

                // The icon URL goes to the shared ImageLoaderHelper instance with the slot's
                // ImageView; a missing nav_name key sets null text, which shows an empty label.
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewone_1);
                textViewone_1.setText(arrayList.get(0).get("nav_name"));
                break;
            // Each case sets all four visibilities itself, so calling again with a shorter list
            // hides slots that a longer list had shown.
            case 2:
                layoutone_1.setVisibility(View.VISIBLE);
                layoutone_2.setVisibility(View.VISIBLE);
                layoutone_3.setVisibility(View.INVISIBLE);
                layoutone_4.setVisibility(View.INVISIBLE);

                layoutone_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG","跳转监听------");
                        targetListener(Integer.parseInt(arrayList_one.get(0).get("target_id")),arrayList_one.get(0).get("n_id"),arrayList_one.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewone_1);
                textViewone_1.setText(arrayList.get(0).get("nav_name"));

                // Slot 2 is bound to index 1; slot n always maps to entry n-1 in every case.
                layoutone_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(1).get("target_id")),arrayList_one.get(1).get("n_id"),arrayList_one.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewone_2);
                textViewone_2.setText(arrayList.get(1).get("nav_name"));
                break;
            // Three entries: slots 1 to 3 are bound to indices 0 to 2, and only slot 4 is hidden.
            case 3:
                layoutone_1.setVisibility(View.VISIBLE);
                layoutone_2.setVisibility(View.VISIBLE);
                layoutone_3.setVisibility(View.VISIBLE);
                layoutone_4.setVisibility(View.INVISIBLE);

                layoutone_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(0).get("target_id")),arrayList_one.get(0).get("n_id"),arrayList_one.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewone_1);
                textViewone_1.setText(arrayList.get(0).get("nav_name"));

                layoutone_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(1).get("target_id")),arrayList_one.get(1).get("n_id"),arrayList_one.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewone_2);
                textViewone_2.setText(arrayList.get(1).get("nav_name"));

                layoutone_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(2).get("target_id")),arrayList_one.get(2).get("n_id"),arrayList_one.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewone_3);
                textViewone_3.setText(arrayList.get(2).get("nav_name"));
                break;
            // Full row: slot 4 is bound to get(3). A list of five or more matches no case at all,
            // so extra entries are never shown in part.
            case 4:
                layoutone_1.setVisibility(View.VISIBLE);
                layoutone_2.setVisibility(View.VISIBLE);
                layoutone_3.setVisibility(View.VISIBLE);
                layoutone_4.setVisibility(View.VISIBLE);

                layoutone_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(0).get("target_id")),arrayList_one.get(0).get("n_id"),arrayList_one.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewone_1);
                textViewone_1.setText(arrayList.get(0).get("nav_name"));

                layoutone_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(1).get("target_id")),arrayList_one.get(1).get("n_id"),arrayList_one.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewone_2);
                textViewone_2.setText(arrayList.get(1).get("nav_name"));

                layoutone_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(2).get("target_id")),arrayList_one.get(2).get("n_id"),arrayList_one.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewone_3);
                textViewone_3.setText(arrayList.get(2).get("nav_name"));

                // The last slot of row one; after this case every row one container has a
                // listener.
                layoutone_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_one.get(3).get("target_id")),arrayList_one.get(3).get("n_id"),arrayList_one.get(3).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(3).get("icon"), imageViewone_4);
                textViewone_4.setText(arrayList.get(3).get("nav_name"));
                break;
        }
    }

    /**
     * Applies row one's rules to the row two views and arrayList_two. Rows are independent, so
     * each can show a different number of slots; for example, row one with 4 entries and row two
     * with 1.
     */
    public void initData_two(ArrayList<HashMap<String, String>> arrayList){
        // Assigned before the switch for the same reason as in initData_one: the listeners read
        // this field.
        arrayList_two=arrayList;
        switch (arrayList.size()){
            case 1:
                // Only the first slot stays visible for a single entry; slots 2 to 4 keep their
                // space but are not drawn.
                layouttwo_1.setVisibility(View.VISIBLE);
                layouttwo_2.setVisibility(View.INVISIBLE);
                layouttwo_3.setVisibility(View.INVISIBLE);
                layouttwo_4.setVisibility(View.INVISIBLE);

                layouttwo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads arrayList_two rather than the argument, so a later initData_two
                        // call retargets this slot.
                        targetListener(Integer.parseInt(arrayList_two.get(0).get("target_id")),arrayList_two.get(0).get("n_id"),arrayList_two.get(0).get("cat_id"));
                    }
                });
                // The image and label come from the argument, which here is the same list just
                // stored in the field.
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewtwo_1);
                textViewtwo_1.setText(arrayList.get(0).get("nav_name"));
                break;
            case 2:
                layouttwo_1.setVisibility(View.VISIBLE);
                layouttwo_2.setVisibility(View.VISIBLE);
                layouttwo_3.setVisibility(View.INVISIBLE);
                layouttwo_4.setVisibility(View.INVISIBLE);

                layouttwo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(0).get("target_id")),arrayList_two.get(0).get("n_id"),arrayList_two.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewtwo_1);
                textViewtwo_1.setText(arrayList.get(0).get("nav_name"));

                // Second slot of row two, tied to index 1 of arrayList_two.
                layouttwo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(1).get("target_id")),arrayList_two.get(1).get("n_id"),arrayList_two.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewtwo_2);
                textViewtwo_2.setText(arrayList.get(1).get("nav_name"));
                break;
            // Three entries: slots 1 to 3 are bound and slot 4 is INVISIBLE.
            case 3:
                layouttwo_1.setVisibility(View.VISIBLE);
                layouttwo_2.setVisibility(View.VISIBLE);
                layouttwo_3.setVisibility(View.VISIBLE);
                layouttwo_4.setVisibility(View.INVISIBLE);

                layouttwo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(0).get("target_id")),arrayList_two.get(0).get("n_id"),arrayList_two.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewtwo_1);
                textViewtwo_1.setText(arrayList.get(0).get("nav_name"));

                layouttwo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(1).get("target_id")),arrayList_two.get(1).get("n_id"),arrayList_two.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewtwo_2);
                textViewtwo_2.setText(arrayList.get(1).get("nav_name"));

                layouttwo_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(2).get("target_id")),arrayList_two.get(2).get("n_id"),arrayList_two.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewtwo_3);
                textViewtwo_3.setText(arrayList.get(2).get("nav_name"));
                break;
            // Four entries fill the row; indices 0 to 3 map to slots 1 to 4.
            case 4:
                layouttwo_1.setVisibility(View.VISIBLE);
                layouttwo_2.setVisibility(View.VISIBLE);
                layouttwo_3.setVisibility(View.VISIBLE);
                layouttwo_4.setVisibility(View.VISIBLE);

                layouttwo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(0).get("target_id")),arrayList_two.get(0).get("n_id"),arrayList_two.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewtwo_1);
                textViewtwo_1.setText(arrayList.get(0).get("nav_name"));

                layouttwo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(1).get("target_id")),arrayList_two.get(1).get("n_id"),arrayList_two.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewtwo_2);
                textViewtwo_2.setText(arrayList.get(1).get("nav_name"));

                layouttwo_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(2).get("target_id")),arrayList_two.get(2).get("n_id"),arrayList_two.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewtwo_3);
                textViewtwo_3.setText(arrayList.get(2).get("nav_name"));

                layouttwo_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_two.get(3).get("target_id")),arrayList_two.get(3).get("n_id"),arrayList_two.get(3).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(3).get("icon"), imageViewtwo_4);
                textViewtwo_4.setText(arrayList.get(3).get("nav_name"));
                break;
        }
    }

    /**
     * Row three version of the same routine; like the others, it needs initView to have run, and a
     * size outside 1 to 4 changes nothing.
     */
    public void initData_three(ArrayList<HashMap<String, String>> arrayList){
        // Stored first so that taps read the current row three list.
        arrayList_three=arrayList;
        switch (arrayList.size()){
            case 1:
                layoutthree_1.setVisibility(View.VISIBLE);
                layoutthree_2.setVisibility(View.INVISIBLE);
                layoutthree_3.setVisibility(View.INVISIBLE);
                layoutthree_4.setVisibility(View.INVISIBLE);

                // A non-numeric target_id here fails only when tapped, not when the row is filled.
                layoutthree_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(0).get("target_id")),arrayList_three.get(0).get("n_id"),arrayList_three.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewthree_1);
                textViewthree_1.setText(arrayList.get(0).get("nav_name"));
                break;
            case 2:
                layoutthree_1.setVisibility(View.VISIBLE);
                layoutthree_2.setVisibility(View.VISIBLE);
                layoutthree_3.setVisibility(View.INVISIBLE);
                layoutthree_4.setVisibility(View.INVISIBLE);

                layoutthree_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(0).get("target_id")),arrayList_three.get(0).get("n_id"),arrayList_three.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewthree_1);
                textViewthree_1.setText(arrayList.get(0).get("nav_name"));

                layoutthree_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(1).get("target_id")),arrayList_three.get(1).get("n_id"),arrayList_three.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewthree_2);
                textViewthree_2.setText(arrayList.get(1).get("nav_name"));
                break;
            // Three entries: slot 4 is hidden and has no new listener installed.
            case 3:
                layoutthree_1.setVisibility(View.VISIBLE);
                layoutthree_2.setVisibility(View.VISIBLE);
                layoutthree_3.setVisibility(View.VISIBLE);
                layoutthree_4.setVisibility(View.INVISIBLE);

                layoutthree_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(0).get("target_id")),arrayList_three.get(0).get("n_id"),arrayList_three.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewthree_1);
                textViewthree_1.setText(arrayList.get(0).get("nav_name"));

                layoutthree_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(1).get("target_id")),arrayList_three.get(1).get("n_id"),arrayList_three.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewthree_2);
                textViewthree_2.setText(arrayList.get(1).get("nav_name"));

                layoutthree_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(2).get("target_id")),arrayList_three.get(2).get("n_id"),arrayList_three.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewthree_3);
                textViewthree_3.setText(arrayList.get(2).get("nav_name"));
                break;
            // Four entries: every row three slot is shown and wired.
            case 4:
                layoutthree_1.setVisibility(View.VISIBLE);
                layoutthree_2.setVisibility(View.VISIBLE);
                layoutthree_3.setVisibility(View.VISIBLE);
                layoutthree_4.setVisibility(View.VISIBLE);

                layoutthree_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(0).get("target_id")),arrayList_three.get(0).get("n_id"),arrayList_three.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewthree_1);
                textViewthree_1.setText(arrayList.get(0).get("nav_name"));

                layoutthree_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(1).get("target_id")),arrayList_three.get(1).get("n_id"),arrayList_three.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewthree_2);
                textViewthree_2.setText(arrayList.get(1).get("nav_name"));

                layoutthree_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(2).get("target_id")),arrayList_three.get(2).get("n_id"),arrayList_three.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewthree_3);
                textViewthree_3.setText(arrayList.get(2).get("nav_name"));

                layoutthree_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_three.get(3).get("target_id")),arrayList_three.get(3).get("n_id"),arrayList_three.get(3).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(3).get("icon"), imageViewthree_4);
                textViewthree_4.setText(arrayList.get(3).get("nav_name"));
                break;
        }
    }

    /**
     * Row four version; it works on arrayList_four and the row four views only, leaving the other
     * rows as they are.
     */
    public void initData_four(ArrayList<HashMap<String, String>> arrayList){
        // Stored before the switch so that listeners read the latest row four list.
        arrayList_four=arrayList;
        switch (arrayList.size()){
            case 1:
                layoutfour_1.setVisibility(View.VISIBLE);
                layoutfour_2.setVisibility(View.INVISIBLE);
                layoutfour_3.setVisibility(View.INVISIBLE);
                layoutfour_4.setVisibility(View.INVISIBLE);

                // A tap on the single slot reads index 0 of arrayList_four when it happens.
                layoutfour_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(0).get("target_id")),arrayList_four.get(0).get("n_id"),arrayList_four.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewfour_1);
                textViewfour_1.setText(arrayList.get(0).get("nav_name"));
                break;
            case 2:
                layoutfour_1.setVisibility(View.VISIBLE);
                layoutfour_2.setVisibility(View.VISIBLE);
                layoutfour_3.setVisibility(View.INVISIBLE);
                layoutfour_4.setVisibility(View.INVISIBLE);

                layoutfour_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(0).get("target_id")),arrayList_four.get(0).get("n_id"),arrayList_four.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewfour_1);
                textViewfour_1.setText(arrayList.get(0).get("nav_name"));

                layoutfour_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(1).get("target_id")),arrayList_four.get(1).get("n_id"),arrayList_four.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewfour_2);
                textViewfour_2.setText(arrayList.get(1).get("nav_name"));
                break;
            // Three entries: slots 1 to 3 are shown and slot 4 is INVISIBLE.
            case 3:
                layoutfour_1.setVisibility(View.VISIBLE);
                layoutfour_2.setVisibility(View.VISIBLE);
                layoutfour_3.setVisibility(View.VISIBLE);
                layoutfour_4.setVisibility(View.INVISIBLE);

                layoutfour_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(0).get("target_id")),arrayList_four.get(0).get("n_id"),arrayList_four.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewfour_1);
                textViewfour_1.setText(arrayList.get(0).get("nav_name"));

                layoutfour_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(1).get("target_id")),arrayList_four.get(1).get("n_id"),arrayList_four.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewfour_2);
                textViewfour_2.setText(arrayList.get(1).get("nav_name"));

                layoutfour_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(2).get("target_id")),arrayList_four.get(2).get("n_id"),arrayList_four.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewfour_3);
                textViewfour_3.setText(arrayList.get(2).get("nav_name"));
                break;
            // Four entries: every slot of the last row is shown and bound, indices 0 to 3.
            case 4:
                layoutfour_1.setVisibility(View.VISIBLE);
                layoutfour_2.setVisibility(View.VISIBLE);
                layoutfour_3.setVisibility(View.VISIBLE);
                layoutfour_4.setVisibility(View.VISIBLE);

                layoutfour_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(0).get("target_id")),arrayList_four.get(0).get("n_id"),arrayList_four.get(0).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(0).get("icon"), imageViewfour_1);
                textViewfour_1.setText(arrayList.get(0).get("nav_name"));

                layoutfour_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(1).get("target_id")),arrayList_four.get(1).get("n_id"),arrayList_four.get(1).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(1).get("icon"), imageViewfour_2);
                textViewfour_2.setText(arrayList.get(1).get("nav_name"));

                layoutfour_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(2).get("target_id")),arrayList_four.get(2).get("n_id"),arrayList_four.get(2).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(2).get("icon"), imageViewfour_3);
                textViewfour_3.setText(arrayList.get(2).get("nav_name"));

                layoutfour_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        targetListener(Integer.parseInt(arrayList_four.get(3).get("target_id")),arrayList_four.get(3).get("n_id"),arrayList_four.get(3).get("cat_id"));
                    }
                });
                ImageLoaderHelper.getInstance(mcontext).displayImage(arrayList.get(3).get("icon"), imageViewfour_4);
                textViewfour_4.setText(arrayList.get(3).get("nav_name"));
                break;
        }
    }


    /**
     * Called from onCreate after the content view is set. It only sets the window's background and
     * size; the layout's own views are untouched.
     */
    public void initWindow(){//窗口的初始化
        mWindow = getWindow();
        // A transparent background drawable replaces the style's window background, so only the
        // layout's own backgrounds are drawn.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT, so the window is sized to match its parent in both width and height
        // rather than wrapping its content.
        mWindow.setLayout(-1, -1);
    }


}
