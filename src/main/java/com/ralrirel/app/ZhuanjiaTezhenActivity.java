/*
 * Collects a consultation request and posts it to the server: the wife's and husband's ages, a
 * beiyun period, an optional jiuzhen date, a description of at least 8 characters and up to about
 * 20 photos. Picker dialogs fill the string fields through their title callbacks. Photos arrive
 * either by broadcast from the gallery picker or as a cropped camera bitmap saved to external
 * storage, and both paths append to the one file list behind the grid. Submitting validates the
 * fields and needs a stored phone number, otherwise login runs first and its result resumes the
 * submission. The form is sent first, and only after the server answers "200" are the photos
 * uploaded, ending in a success tip.
 */
package com.ralrirel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.Gridview_Piture_Adapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.BeiyunPickerDialog;
import com.ralrirel.app.dialog.DataLoadDialog;
import com.ralrirel.app.dialog.Jiuzhen_PickerDialog_Left_Right;
import com.ralrirel.app.dialog.PickerDialog;
import com.ralrirel.app.dialog.PictureDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.photoAlbum.Constant;
import com.ralrirel.app.photoAlbum.SelectPicActivity;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.ralrirel.app.ui.MyGridView;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.app.utils.KeyBoardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanjiaTezhenActivity extends BaseActivity{

    private RelativeLayout clickLayout;
    private ImageButton backButton;
    private Button submit;
    private RelativeLayout manLayout,womenLayout,beiyunLayout,jiuzhenLayout;
    private TextView manView,womenView,beiyunView,jiuzhenView,number;
    /**
     * Each stays empty until its picker reports a choice; submitAll treats length 0 as "not
     * chosen". Ages are stored without the 岁 suffix, so "30岁" is kept as "30".
     */
    private String manAge="",womenAge="",beiyunAge="",jiuzhenAge="";
    private Gridview_Piture_Adapter gridview_Piture_Adapter;
    private MyGridView gv;
    /**
     * Photos in grid order, filled by both ImageResultReceiver and SavePicture. Only file names
     * from it go into the form JSON; the files themselves are sent later by pictureUpload.
     */
    private ArrayList<File> fArrayList =new ArrayList<>();
    private EditText editText_one;
    private File out;
    private Calendar calendar;
    /**
     * Set by initTime; month is 1-based, and year and month seed the jiuzhen picker.
     */
    private int year,month,day;
    /**
     * Shared, reused intent for launching the gallery picker; the camera and crop paths build
     * their own.
     */
    private Intent intent =new Intent();

    /**
     * Request code for the login screen; a RESULT_OK under this code triggers mySubmit.
     */
    private static final int LOGIN_OK=4;
    private ScaleAnimation scaleAnimation;
    private DataLoadDialog dataLoadDialog;
    private TipMaskView tip;
    /**
     * Exposes the live instance through a static field, assigned in onCreate.
     */
    public static ZhuanjiaTezhenActivity zhuanjiaTezhenActivity;
    private static final int SELECT_XIANGCE=1;
    private static final int SELECT_CAMER=2;
    private static final int PICTURE_HANDLER=3;
    /**
     * Receives the gallery picker's selection; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private ImageResultReceiver mResultReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanjiatezhenlayout);

        // The receiver is registered before any view exists, so a broadcast can only arrive once
        // the gallery picker has been opened from the grid later.
        zhuanjiaTezhenActivity=this;
        registerReceiver();

        initView();
        initData();
        initListener();
        initTime();

    }
    /**
     * Opens the soft keyboard on the description field after an 800 ms delay on the main thread,
     * giving the layout time to attach first.
     */
    private void RequestBord(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                KeyBoardUtils.openKeybord(editText_one, ZhuanjiaTezhenActivity.this);
            }
        }, 800);

    }
    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }
    /**
     * Left-pads a one-character string with "0", so "5" becomes "05". Longer strings, and an empty
     * one (which becomes "0"), follow the same single rule.
     */
    private String twoLength(String s){
        if(s.length()<2){
            return "0"+s;
        }
        return s;
    }
    private void initTime() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so adding 1 gives the usual 1–12 month.
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initload() {
        dataLoadDialog = new DataLoadDialog(this);
    }

    private void initView() {

        // The loading dialog must exist before any click, because submitAll and the network
        // callbacks call show and dismiss on it without a null check.
        initload();
        clickLayout=(RelativeLayout)findViewById(R.id.animation);
        backButton=(ImageButton)findViewById(R.id.back);
        submit=(Button)findViewById(R.id.tijiao);
        manLayout=(RelativeLayout)findViewById(R.id.manlayout);
        womenLayout=(RelativeLayout)findViewById(R.id.womenlayout);
        beiyunLayout=(RelativeLayout)findViewById(R.id.beiyunlayout);
        jiuzhenLayout=(RelativeLayout)findViewById(R.id.jiuzhenlayout);
        manView=(TextView)findViewById(R.id.man_age);
        womenView=(TextView)findViewById(R.id.women_age);
        beiyunView=(TextView)findViewById(R.id.beiyun_age);
        jiuzhenView=(TextView)findViewById(R.id.jiuzhen_age);
        number=(TextView)findViewById(R.id.number);
        editText_one=(EditText)findViewById(R.id.edit_one);
        editText_one.setHintTextColor(getResources().getColor(R.color.hintcolor));

        gv = (MyGridView) findViewById(R.id.gv_img);
        gridview_Piture_Adapter=new Gridview_Piture_Adapter(this);
        gv.setAdapter(gridview_Piture_Adapter);

    }

    private void initData() {

    }

    /**
     * Plays a press effect on the submit area. The animation is built once and reused, scaling
     * from half size to full on both axes about the view's centre over 200 ms.
     */
    private void clickLayout() {

        if(scaleAnimation==null){
            scaleAnimation=new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setInterpolator(new LinearInterpolator());

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });

        }
        clickLayout.startAnimation(scaleAnimation);
    }
    private void initListener() {
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG","丈夫的年龄");
                showPicker_man();
            }
        });
        womenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker_women();
            }
        });
        beiyunLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker_beiyun();
            }
        });
        jiuzhenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker_jiuzhen();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(editText_one, ZhuanjiaTezhenActivity.this);
                MediaTools.play(ZhuanjiaTezhenActivity.this, R.raw.btn);
                finish();
            }
        });

        // With n photos listed, only a tap at position n (the cell after the last photo) opens the
        // source dialog; taps on existing photos do nothing here.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == fArrayList.size()) {
                    new PictureDialog(ZhuanjiaTezhenActivity.this, new DialogClick() {
                        @Override
                        public void dialogOk() {
                            toGetLocalImage();
                        }

                        @Override
                        public void dialogCancel() {
                            toGetCameraImage();
                        }
                    }, "相片选择").show();
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLayout();
                submitAll();
            }

        });
    }

    /**
     * Checks fields in a fixed order and toasts only the first one missing: wife's age, husband's
     * age, beiyun period, then a description of at least 8 characters. The jiuzhen date and photos
     * are optional. The loading dialog is shown before the login check, so it is already up
     * whether the form is sent now or after login returns.
     */
    private void submitAll(){

        if(womenAge.length()==0){
            Toast.makeText(this, "请选择您的年龄", Toast.LENGTH_SHORT).show();
        }else if(manAge.length()==0){
            Toast.makeText(this, "请选择丈夫年龄", Toast.LENGTH_SHORT).show();
        }else if(beiyunAge.length()==0){
            Toast.makeText(this, "请选择备孕时间", Toast.LENGTH_SHORT).show();
        }else if(editText_one.getText().toString().length()<8){
            Toast.makeText(this, "病情描述不能少于8个字哦~", Toast.LENGTH_SHORT).show();
        }else{
            dataLoadDialog.show();
            if (!Utils.isStringNullOrEmpty(HttpData.getPhone())) {
                mySubmit();
            } else {
                Intent intent = new Intent(this, TezhenaskLogin.class);
                startActivityForResult(intent, LOGIN_OK);
            }

        }

    }
    /**
     * Reads the current field values at call time. It runs both straight from submitAll and after
     * login returns through onActivityResult.
     */
    public void mySubmit(){
        experienceSubmit(womenAge,manAge,beiyunAge,editText_one.getText().toString(),""+getJiuzhen());
    }
    /**
     * Wraps the jiuzhen date and photo file names in a one-element array. With two photos a.jpg
     * and b.jpg and no date chosen it gives [{"date":"","images":["a.jpg","b.jpg"]}]. A
     * JSONException only skips the remaining puts, and the object is still added.
     */
    private JSONArray getJiuzhen(){
        JSONArray jsonArray=new JSONArray();
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray_item=new JSONArray();
        try {
            jsonObject.put("date",jiuzhenAge);
            for(int i=0;i<fArrayList.size();i++){
                jsonArray_item.put(fArrayList.get(i).getName());
            }
            jsonObject.put("images",jsonArray_item);
        }catch (JSONException e){
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }
    private void showPicker_man(){
        new PickerDialog(this, new YjDialogClick() {
            @Override
            public void okClick() {
            }
            @Override
            public void cancelClick() {
            }
            @Override
            public void title(String title) {
                // The picker reports text such as "30岁". The suffix is stripped for storage and
                // added back for display, so the view shows "30岁".
                manAge=title.replace("岁","");
                Log.d("TAG","丈夫的年龄："+manAge);
                manView.setText(manAge+"岁");
                manView.setTextColor(getResources().getColor(R.color.blacktext));

            }
        },"设置丈夫的年龄","25岁").show();
    }
    private void showPicker_women(){
        new PickerDialog(this, new YjDialogClick() {
            @Override
            public void okClick() {
            }
            @Override
            public void cancelClick() {
            }
            @Override
            public void title(String title) {
                womenAge=title.replace("岁","");
                womenView.setText(womenAge+"岁");
                womenView.setTextColor(getResources().getColor(R.color.blacktext));
            }
        },"设置妻子的年龄","23岁").show();
    }
    private void showPicker_beiyun(){
        new BeiyunPickerDialog(this, new YjDialogClick() {
            @Override
            public void okClick() {

            }
            @Override
            public void cancelClick() {

            }
            @Override
            public void title(String title) {
                Log.d("TAG","备孕时间："+title);
                // Kept exactly as the picker reports it, with no suffix handling, unlike the ages.
                beiyunAge=title;
                beiyunView.setText(beiyunAge);
                beiyunView.setTextColor(getResources().getColor(R.color.blacktext));

            }
        },"设置备孕时间","1-2年").show();
    }
    private void showPicker_jiuzhen(){
        new Jiuzhen_PickerDialog_Left_Right(this,new YjDialogClick() {
            @Override
            public void okClick() {

            }
            @Override
            public void cancelClick() {

            }
            @Override
            public void title(String title) {
                Log.d("TAG","就诊："+title);
                jiuzhenAge=title;
                jiuzhenView.setText(jiuzhenAge);
                jiuzhenView.setTextColor(getResources().getColor(R.color.blacktext));
            }
        },"设置就诊日期",year,month).show();

    }
    /**
     * A lighter check than submitAll: it only requires a non-empty description and shows the
     * loading dialog, with no request sent.
     */
    private void submitMsg(){
        if(editText_one.getText().toString().length()==0){
            Toast.makeText(this, "请填写病情描述", Toast.LENGTH_SHORT).show();
        }else{
            dataLoadDialog.show();
        }

    }
    private void showTipSuccess() {
        // Builds a centred mask whose children are placed by fractions of its content area: the
        // image at 0.374 of the height, the two lines of text at 0.7 and 0.77.
        tip = addMaskViewCenter(new TipMaskView(this));
        HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(this, R.drawable.pic_tongzhi)).hfSetCenter(0.5, 0.374);
        content.hfAddView(HFTextView.hfCreate(this, "你的资料已发给专家", 15, Color.argb(255, 102, 102, 102),false)).hfSetCenter(0.5, 0.7);
        content.hfAddView(HFTextView.hfCreate(this, "专家在查看资料后会决定是否接诊", 13, Color.argb(255, 102, 102, 102),false)).hfSetCenter(0.5, 0.77);
        tip.setActionOK("知道了", 100, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming bumps the shared counter on MainApplication and asks the
                // DailyManagerActivity fragment to refresh it before this screen closes. Both
                // statics must be non-null at this point.
                MainApplication.instance.dudu_count=MainApplication.instance.dudu_count+1;
                DailyManagerActivity.instance.beiyunbaoFragment.duduCount();
                finish();
            }
        });
        tip.show();
    }

    private void registerReceiver() {
        mResultReceiver = new ImageResultReceiver();
        this.registerReceiver(mResultReceiver, new IntentFilter("SENDEXPRESS_Receiver_action"));
    }
    /**
     * Sets static Constant values that the selection screen reads: a cap of 20 and the action
     * string this activity's receiver filters on. They must be set before startActivity.
     */
    public void toGetLocalImage() {
        Constant.maxCount = 20;
        Constant.ACTION_UPDATE = "SENDEXPRESS_Receiver_action";
        intent.setClass(this, SelectPicActivity.class);
        startActivity(intent);
    }
    public void toGetCameraImage() {
        // The camera writes its full-size image to touxiang.jpg on external storage, so capture is
        // refused when that storage is not mounted.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"touxiang.jpg")));
            startActivityForResult(intent, SELECT_CAMER);
        }else {
            Toast.makeText(this, "SD卡不存在，请插入SD卡。", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks a crop activity for a square (1:1) crop of 150×150 pixels, returned inline as a bitmap
     * under "data" because return-data is true, rather than written to a file.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop","true");
        //宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪区的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent,PICTURE_HANDLER);
    }
    /**
     * Writes the cropped bitmap as a quality-100 JPEG named by the current millisecond time on
     * external storage, then appends it to the list. The guard is size > 20, so at exactly 20
     * photos one more is still added. The counter text is 20 minus the count, so 3 photos read
     * "already added 3, can add 17".
     */
    private void SavePicture(Intent p) {
        Bundle extras = p.getExtras();
        if(extras !=null) {
            Bitmap photo = extras.getParcelable("data");
            if(photo != null &&!"".equals(photo)) {
            }
            if (fArrayList.size() > 20) {
                Toast.makeText(this, "本次最多只能上传20张图片", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("TAG","刷新前--");
                Log.d("TAG","刷新后--");
                long nameString = System.currentTimeMillis();
                File f = new File(Environment.getExternalStorageDirectory(), nameString + ".jpg");
                FileOutputStream fOut = null;

                try {
                    f.createNewFile();
                    fOut = new FileOutputStream(f);
                    // If creating or opening the file throws, the error is only printed, and the
                    // file is still added to the list below.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                fArrayList.add(f);
                gridview_Piture_Adapter.setmLists(fArrayList);
                number.setText("照片已添加" + fArrayList.size() + "张,还可以添加" + (20 - fArrayList.size()) + "张");
            }
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 点击返回 不收集数据
        if (resultCode == RESULT_OK) {
            // SELECT_XIANGCE crops the URI returned in data, SELECT_CAMER crops the fixed
            // touxiang.jpg the camera wrote, PICTURE_HANDLER stores the cropped bitmap, and
            // LOGIN_OK resumes the pending submission.
            switch (requestCode) {
                case SELECT_XIANGCE:
                    if (data != null) {
                        startPhotoZoom(data.getData());
                    }
                    break;
                case SELECT_CAMER:
                    File temp = new File(Environment.getExternalStorageDirectory() + "/touxiang.jpg");
                    startPhotoZoom(Uri.fromFile(temp));
                    break;

                case PICTURE_HANDLER:
                    SavePicture(data);

                    File f = new File(Environment.getExternalStorageDirectory() + "/touxiang.jpg");
                    System.out.println("path:" + Environment.getExternalStorageDirectory() + "/touxiang.jpg");
                    break;
                case LOGIN_OK:
                    Log.d("TAG","登录成功，马上执行====");

                    mySubmit();
                    break;
            }
        }
    }
    /**
     * Sends every listed photo under the repeated body field "file" in one POST, with the session,
     * member id and an MD5 token in the query string. A parseable JSON reply dismisses the loader
     * and shows the tip when a phone number is stored; the reply's content is not checked.
     */
    public void pictureUpload(){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("session_id", HttpData.Session);
        params.addQueryStringParameter("member_id", HttpData.getMemberID());
        // The token is the MD5 of Config.COMKEY, the member id and the session joined in that
        // order. experienceSubmit computes the same value.
        params.addQueryStringParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));

        for(int i=0;i<fArrayList.size();i++) {
                Log.d("TAG","上传图片："+fArrayList.get(i).getAbsolutePath());
            params.addBodyParameter("file",fArrayList.get(i));

        }
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST,Config.DOMAIN+"upload",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.d("TAG","读取过程："+"reply: "+current+"/"+total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            Log.d("TAG","读取成功："+jsonObject);
                            dataLoadDialog.dismiss();
                            if (!Utils.isStringNullOrEmpty(HttpData.getPhone())) {
                                showTipSuccess();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                    // Failure is left empty, so after a failed request the loading dialog stays up
                    // until onResume or a later dismiss.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }
    /**
     * Posts the form fields to v2/ask/professor, here with the session under "session" rather than
     * the query "session_id" used by pictureUpload. Photos are uploaded only after the reply's
     * "result" equals "200"; with none it finishes at once. Any other result, or a reply that is
     * not JSON, leaves the loading dialog showing.
     */
    private void experienceSubmit(String wife_age,String man_age,String beiyun_time, String content, String experience) {
        Log.d("TAG","网络请求----");
        Log.d("TAG","id："+HttpData.getMemberID());
        RequestParams params=new RequestParams();
        params.addBodyParameter("session",HttpData.Session);
        params.addBodyParameter("token",MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("wife_age",wife_age);
        params.addBodyParameter("man_age",man_age);
        params.addBodyParameter("beiyun_time",beiyun_time);
        params.addBodyParameter("content",content);
        params.addBodyParameter("experience",experience);
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST,Config.DOMAIN+"v2/ask/professor",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            Log.d("TAG","后台返回："+jsonObject);
                            if(jsonObject.getString("result").equals("200")){
                                if(fArrayList.size()>0){
                                    pictureUpload();
                                }else{
                                    dataLoadDialog.dismiss();
                                    if (!Utils.isStringNullOrEmpty(HttpData.getPhone())) {
                                        showTipSuccess();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }
    //          添加照片
    class ImageResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The selection screen's result is read from the static Constant.result map under
            // Constant.map_key, not from the broadcast intent.
            ArrayList<File> images = Constant.result.get(Constant.map_key);
            if (images.size() > 0) {
                Log.d("TAG","接收广播----");
                for (int i = 0;i < images.size();i++){
                    Bitmap b = BitmapFactory.decodeFile(images.get(i).getAbsolutePath());
                    // The cap check runs before each add, so a list at 20 still takes one more.
                    // contains compares File objects by path, so re-picking the same file is
                    // skipped.
                    if (fArrayList.size() <= 20) {
                        if(!fArrayList.contains(images.get(i))){
                            fArrayList.add(images.get(i));
                        }
                    }
                }
                Log.d("TAG","刷新前======");
                Log.d("TAG","刷新后======");
                // The grid and counter refresh once after the loop, and only when the selection
                // was non-empty.
                gridview_Piture_Adapter.setmLists(fArrayList);
                number.setText("照片已添加" + fArrayList.size() + "张,还可以添加" + (20 - fArrayList.size()) + "张");
            }
        }
    }

    @Override
    public void onDestroy() {
        if(mResultReceiver != null) {
            // The null check covers a failure before registerReceiver finished in onCreate;
            // unregistering releases the receiver with the activity.
            unregisterReceiver(mResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the loading dialog each time the activity returns to the foreground, for
        // example after the gallery, camera, crop or login screens close.
        if(dataLoadDialog!=null) {
            dataLoadDialog.dismiss();
        }
    }
}
