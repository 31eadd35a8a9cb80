/*
 * Shows a doctor team's page. onCreate builds the views, wires the click handlers and posts a
 * request for the team whose id arrives in the launching Intent. A reply whose result is "200"
 * goes to dataRefresh. It fills the header, adds one clickable image per picture URL to allLayout,
 * fills up to four member slots through getData and chengYuan, and stores a Doctor in
 * APP.paramDoctor. Fields such as logoString, zx, zr, fzr, id and cydArrayList are set only by
 * that reply and read later by the member-area click handler, so they stay null until it has been
 * handled.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.bean.Doctor;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.http.HttpData;
import com.ralrirel.task.doctor.TaskDoctorCallActivity;
import com.ralrirel.task.doctor.TaskDoctorHelpActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener only for the picture views created by initImg; every other view
 * gets an anonymous listener in initData or chengYuan.
 */
public class DoctorTeam extends BaseActivity implements View.OnClickListener{
    private ImageView logo;
    private ImageButton backButton, detailButton;
    private RelativeLayout huodongLayout, qianyanLayout, cyLayout, zxLayout;
    private TextView title, zhongxin, zhuren, fuzhiren;
    private LinearLayout allLayout, oneLayout, twoLayout, threeLayout, fourLayout, lyLayout;
    private ImageView oneImageView, twoImageView, threeImageView, fourImageView;
    private TextView oneTextView, twoTextView, threeTextView, fourTextView;
    private TextView oneName, twoName, threeName, fourName;
    /**
     * logoString, zx, zr, fzr and id are filled from the server reply in dataRefresh and forwarded
     * as extras when the member area is tapped; session and token are recomputed on each request.
     */
    private String token, session, docId, logoString, zx, zr, fzr, id;

    /**
     * Picture URLs from pic_list; the position of each URL equals the view id of its image, which
     * onClick sends as the starting position.
     */
    private ArrayList<String> list;
    /**
     * Rebuilt by getData on each reply; holds one map per team member and is passed whole to
     * TeamNumber.
     */
    private ArrayList<HashMap<String, String>> cydArrayList;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null without it;
        // initView in turn must run before initData, which attaches listeners to the views it
        // found.
        setContentView(R.layout.doctorteam);
        initView();
        initData();

        // The team id comes from the launching Intent's "id" extra; a missing extra yields null
        // here.
        doctorTeamNet(getIntent().getStringExtra("id"));
    }

    /**
     * 初始化按钮控件
     */
    private void initView() {
        // Created empty here and only appended to in dataRefresh, so initImg and onClick can rely
        // on it being non-null.
        list = new ArrayList<String>();
        allLayout = (LinearLayout) findViewById(R.id.alllayout);
        oneLayout = (LinearLayout) findViewById(R.id.onelayout);
        oneImageView = (ImageView) findViewById(R.id.oneImg);
        oneTextView = (TextView) findViewById(R.id.oneJob);
        oneName = (TextView) findViewById(R.id.oneName);

        twoLayout = (LinearLayout) findViewById(R.id.twolayout);
        twoImageView = (ImageView) findViewById(R.id.twoImg);
        twoTextView = (TextView) findViewById(R.id.twoJob);
        twoName = (TextView) findViewById(R.id.twoName);

        threeLayout = (LinearLayout) findViewById(R.id.threelayout);
        threeImageView = (ImageView) findViewById(R.id.threeImg);
        threeTextView = (TextView) findViewById(R.id.threeJob);
        threeName = (TextView) findViewById(R.id.threeName);

        fourLayout = (LinearLayout) findViewById(R.id.fourolayout);
        fourImageView = (ImageView) findViewById(R.id.fourImg);
        fourTextView = (TextView) findViewById(R.id.fourJob);
        fourName = (TextView) findViewById(R.id.fourName);

        title = (TextView) findViewById(R.id.title);
        zhongxin = (TextView) findViewById(R.id.zhongxin);
        zhuren = (TextView) findViewById(R.id.zhuren);
        fuzhiren = (TextView) findViewById(R.id.fuzhuren);
        logo = (ImageView) findViewById(R.id.team_logo);
        detailButton = (ImageButton) findViewById(R.id.detail);
        huodongLayout = (RelativeLayout) findViewById(R.id.huoddong);
        qianyanLayout = (RelativeLayout) findViewById(R.id.qianyan);
        cyLayout = (RelativeLayout) findViewById(R.id.chengyuan);
        zxLayout = (RelativeLayout) findViewById(R.id.zixun);
        lyLayout = (LinearLayout) findViewById(R.id.liuyan);
        backButton = (ImageButton) findViewById(R.id.back);
    }

    /**
     * 初始化控件数据，设置监听
     */
    private void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the button sound before closing; finish ends only this activity.
                MediaTools.play(R.raw.btn);
                finish();
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DoctorTeam.this, TeamDetail.class));
            }
        });
        huodongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DoctorTeam.this, TeamHuodong.class));
            }
        });
        qianyanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DoctorTeam.this, TeamQianyan.class));
            }
        });
        cyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoctorTeam.this, TeamNumber.class);
                // ArrayList and HashMap are Serializable, so this resolves to the Serializable
                // overload; before the reply is handled, cydArrayList and the string extras below
                // are still null.
                intent.putExtra("list", cydArrayList);
                intent.putExtra("logo", logoString);
                intent.putExtra("zx", zx);
                intent.putExtra("zr", zr);
                intent.putExtra("fzr", fzr);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        zxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "咨询----------");
                // Request code 100 is shared with the message screen, and onActivityResult treats
                // both the same way.
                startActivityForResult(new Intent(DoctorTeam.this, TaskDoctorCallActivity.class), 100);
            }
        });
        lyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "留言----------");
                startActivityForResult(new Intent(DoctorTeam.this, TaskDoctorHelpActivity.class), 100);
            }
        });
    }

    /**
     * 初始化图片展示
     */
    private ImageView initImg(int num) {
        ImageView img = new ImageView(this);
        // Each picture is 330 by 240 pixels with weight 1.0, so any spare room in allLayout is
        // shared among them by equal weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(330, 240, 1.0f);
        // The first and last images get a left margin of 20 instead of 5: for three pictures,
        // indexes 0 and 2 get 20 and index 1 gets 5, and a single picture counts as both first and
        // last.
        if (num == 0 || num == list.size()-1){
            params.setMargins(20, 10, 10, 5);
        }else{
            params.setMargins(5, 10, 10, 5);
        }
        img.setLayoutParams(params);
        // The id stores the index into list, which onClick reads back as the position to open.
        img.setId(num);
        img.setOnClickListener(this);
        // The "img" tag is what onClick tests to recognise these picture views.
        img.setTag("img");
        img.setBackgroundResource(R.mipmap.home);
        ImageLoaderHelper.getInstance(this).displayImage(list.get(num), img, R.drawable.icon, 3);
        return img;
    }

    /**
     * 按钮点击监听事件
     */
    @Override
    public void onClick(View v) {
        // Only images built by initImg register this listener, and each carries the "img" tag, so
        // getTag returns that string for every call made through them.
        if (v.getTag().equals("img")){
            Log.d("TAG", "--------："+v.getId());
            Intent intent = new Intent(this, DocTeamPicActivity.class);
            intent.putExtra("photo_list", list);
            // Sending the id as position opens the viewer at the tapped picture; tapping the
            // second image sends 1.
            intent.putExtra("position", v.getId());
            startActivity(intent);
        }
    }

    /**
     * 网络请求
     */
    private void doctorTeamNet(String docId) {
        Log.d("TAG", "网络请求----");
        // The token is the MD5 of a fixed prefix joined to the current session, so it changes
        // whenever HttpData.Session does; both values are also kept in fields.
        session = HttpData.Session;
        token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER"+session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("doc_id", docId);
        // The request names the doctor with doc_id and asks for the details variant through ref.
        params.addBodyParameter("ref", "details");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/doctors", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                Log.d("TAG", "链接中...:http://api.example/lucky");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.d("TAG", "加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The body is parsed once for logging and again for the check and for
                    // dataRefresh; malformed JSON or a missing result key throws JSONException,
                    // which is caught below, so nothing on screen changes.
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回："+json);
                    // result is compared as a string, so a reply carrying any other value, such as
                    // "500", is ignored without any message to the user.
                    if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                        dataRefresh(new JSONObject(responseInfo.result));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only logged; the screen keeps its layout defaults.
                Log.d("TAG", "加载失败...");

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the consult and the message screens use code 100; result code 1 from either closes
        // this team page as well, and any other code keeps it open.
        if (requestCode == 100){
            if (resultCode == 1 ){
                finish();
            }
        }
    }

    /**
     * 刷新视图
     */
    public void dataRefresh(JSONObject object){
        try {
            // Nothing is filled when doc_info is empty; otherwise only its first element describes
            // the team head shown in the header.
            if (object.getJSONArray("doc_info").length() > 0) {
                JSONObject jsonObject = object.getJSONArray("doc_info").getJSONObject(0);
                ImageLoaderHelper.getInstance(this).displayImage(jsonObject.getString("avatar"), logo, R.drawable.icon, 100);
                zhongxin.setText(jsonObject.getString("doc_name"));
                logoString = jsonObject.getString("avatar");
                zx = jsonObject.getString("doc_name");
                id = jsonObject.getString("doc_id");
                // first and second are read from the top level of the reply, not from doc_info;
                // they are joined into the two count labels and also stored for TeamNumber.
                zhuren.setText("主任医师"+object.getString("first")+"位");
                fuzhiren.setText("副主任医师"+object.getString("second")+"位");
                zr = object.getString("first");
                fzr = object.getString("second");
                // getJSONArray is called again on every pass; URLs are appended to list, so
                // initImg below sees the complete list and can tell which index is last.
                for (int i = 0; i < object.getJSONArray("pic_list").length(); i++) {
                    list.add(object.getJSONArray("pic_list").getString(i));
                }
                // Images are built only after all URLs are in list, because initImg compares each
                // index with list.size()-1 to choose its margins.
                for (int i = 0; i < list.size(); i++) {
                    allLayout.addView(initImg(i));
                }
                // A missing pic_list throws above and a missing team_list throws here. Either way
                // the header is already set, but no member slots are filled and APP.paramDoctor is
                // not replaced.
                chengYuan(getData(object.getJSONArray("team_list")));

                // The Doctor copies six fields of the first doc_info entry; a missing ser_num,
                // response or ser_time aborts before APP.paramDoctor is replaced, so the previous
                // value stays.
                Doctor paramDoctor = new Doctor();
                paramDoctor.setAvatar(jsonObject.getString("avatar"));
                paramDoctor.setDoc_name(jsonObject.getString("doc_name"));
                paramDoctor.setSer_num(jsonObject.getString("ser_num"));
                paramDoctor.setResponse(jsonObject.getString("response"));
                paramDoctor.setSer_time(jsonObject.getString("ser_time"));
                paramDoctor.setDoc_id(jsonObject.getString("doc_id"));

                // Stored in a static field of APP so other screens can read the current doctor
                // without a new request.
                APP.paramDoctor = paramDoctor;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens team_list into maps with the keys avatar, doc_name, pst, doc_id, hospital and dept,
     * plus a constant type of "0".
     */
    private ArrayList<HashMap<String, String>> getData(JSONArray jsonArray){
        cydArrayList = new ArrayList<HashMap<String, String>>();
        for (int i=0; i<jsonArray.length(); i++){
            HashMap<String, String> map = new HashMap<String, String>();
            // An element missing any of these keys throws before add, so only that member is
            // skipped and the rest are still returned; the returned list is the same object as
            // cydArrayList.
            try {
                map.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                map.put("doc_name", jsonArray.getJSONObject(i).getString("doc_name"));
                map.put("pst", jsonArray.getJSONObject(i).getString("pst"));
                map.put("doc_id", jsonArray.getJSONObject(i).getString("doc_id"));
                map.put("hospital", jsonArray.getJSONObject(i).getString("hospital"));
                map.put("dept", jsonArray.getJSONObject(i).getString("dept"));
                map.put("type", "0");
                cydArrayList.add(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cydArrayList;
    }

    /**
     * The list parameter hides the picture-URL field of the same name, so every list in this
     * method is the member list from getData; it is final so the click listeners can capture it.
     */
    public void chengYuan(final ArrayList<HashMap<String, String>> list){
        // p becomes the smaller of the member count and 4: six members give 4, two give 2, and an
        // empty list gives 0, which falls to default and shows no slot.
        int p = 4;
        if (list.size()>4){
            p = 4;
        }else {
            p = list.size();
        }
        // Each case fills slots one through p, in order, from the first p members. For each slot
        // it makes the slot visible, loads the avatar, sets the name and position text, and opens
        // DoctorUser with that member's doc_id on tap; members past the fourth are not shown.
        switch (p){
            case 1:
                oneLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
                oneName.setText(list.get(0).get("doc_name"));
                oneTextView.setText(list.get(0).get("pst"));
                oneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        // The listener reads list when tapped, and that is the same list object
                        // captured when chengYuan was called.
                        intent.putExtra("id", list.get(0).get("doc_id"));
                        startActivity(intent);
                    }
                });
                break;

            case 2:
                oneLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
                oneName.setText(list.get(0).get("doc_name"));
                oneTextView.setText(list.get(0).get("pst"));
                oneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(0).get("doc_id"));
                        startActivity(intent);
                    }
                });

                twoLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(1).get("avatar"), twoImageView, R.drawable.icon, 100);
                twoName.setText(list.get(1).get("doc_name"));
                twoTextView.setText(list.get(1).get("pst"));
                twoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(1).get("doc_id"));
                        startActivity(intent);
                    }
                });
                break;

            case 3:
                oneLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
                oneName.setText(list.get(0).get("doc_name"));
                oneTextView.setText(list.get(0).get("pst"));
                oneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(0).get("doc_id"));
                        startActivity(intent);
                    }
                });

                twoLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(1).get("avatar"), twoImageView, R.drawable.icon, 100);
                twoName.setText(list.get(1).get("doc_name"));
                twoTextView.setText(list.get(1).get("pst"));
                twoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(1).get("doc_id"));
                        startActivity(intent);
                    }
                });

                threeLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(2).get("avatar"), threeImageView, R.drawable.icon, 100);
                threeName.setText(list.get(2).get("doc_name"));
                threeTextView.setText(list.get(2).get("pst"));
                threeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(2).get("doc_id"));
                        startActivity(intent);
                    }
                });
                break;

            // Four or more members fill all four slots; index 3 is the highest read, and p reaches
            // 4 only when the list holds at least four members.
            case 4:
                oneLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
                oneName.setText(list.get(0).get("doc_name"));
                oneTextView.setText(list.get(0).get("pst"));
                oneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(0).get("doc_id"));
                        startActivity(intent);
                    }
                });

                twoLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(1).get("avatar"), twoImageView, R.drawable.icon, 100);
                twoName.setText(list.get(1).get("doc_name"));
                twoTextView.setText(list.get(1).get("pst"));
                twoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(1).get("doc_id"));
                        startActivity(intent);
                    }
                });

                threeLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(2).get("avatar"), threeImageView, R.drawable.icon, 100);
                threeName.setText(list.get(2).get("doc_name"));
                threeTextView.setText(list.get(2).get("pst"));
                threeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(2).get("doc_id"));
                        startActivity(intent);
                    }
                });

                fourLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(this).displayImage(list.get(3).get("avatar"), fourImageView, R.drawable.icon, 100);
                fourName.setText(list.get(3).get("doc_name"));
                fourTextView.setText(list.get(3).get("pst"));
                fourLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DoctorTeam.this, DoctorUser.class);
                        intent.putExtra("id", list.get(3).get("doc_id"));
                        startActivity(intent);
                    }
                });
                break;

            default:
                break;
        }
    }
}
