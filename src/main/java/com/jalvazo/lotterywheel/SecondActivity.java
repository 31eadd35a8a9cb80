/*
 * Runs a six-sector prize wheel screen, keeping each device's draw state in preferences across
 * launches. onCreate binds the views and starts a 500 ms timer that blinks the indicator light
 * through mHandler. It then posts to the "lucky" endpoint; the reply fills the prize list and
 * probabilities in initDraw, which also starts a one-second feed of made-up winner rows. A pointer
 * click checks the stored "boolean" (won), "number" (draws used) and "share" flags, then spins,
 * asks for a WeChat share, or refuses. A finished spin reads its sector back from the total angle
 * and shows either a reward dialog, which shares and posts the claim to "lucky_draw", or a share
 * prompt.
 */
package com.jalvazo.lotterywheel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvazo.lotterywheel.adapter.RewardAdapter;
import com.jalvazo.lotterywheel.dialog.RewardBaseDialog;
import com.jalvazo.lotterywheel.dialog.RewardFirstBaseDialog;
import com.jalvazo.lotterywheel.dialog.RewardNoneBaseDialog;
import com.jalvazo.lotterywheel.dialog.RewardSecondBaseDialog;
import com.jalvazo.lotterywheel.dialog.RewardShareBaseDialog;
import com.ralrirel.app.interfaces.ShareDialogClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.jalvazo.lotterywheel.service.MusicService;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.tools.MD5;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ralrirel.app.R;
import com.ralrirel.app.wxapi.WXEntryActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondActivity extends Activity {
    private ImageView lightIv;
    private ImageView pointIv;
    private ImageView wheelIv;
    private ListView listView;
    private RewardAdapter rAdapter;

    private Intent intent;
    private int i; //指示灯闪烁次数
    private int j; //用来记录用户是否分享了的参数。
    private String token;
    private String session;

    /**
     * Probability weights set in initDraw and compared in randomParse against a draw from 0 to
     * 99999; a prize whose qty is 0 gets weight 0, so its range is empty.
     */
    private int six_pro, six_num;
    private int one_pro, one_num;
    private int two_pro, two_num;
    private int three_pro, three_num;
    private int four_pro, four_num;
    private int five_pro, five_num;

    /** 指示灯的状态 */
    private boolean lightsOn = true;
    /** 手机号的信息 */
    private String[] phStrings = new String[]{"134", "135", "136", "137",
            "138", "139", "147", "150", "151", "152","157", "158", "159"
            ,"182", "187", "188","130","131","132","155","156","185","186",
            "133", "153", "180", "189"};
    /** 指示灯闪烁时间间隔（毫秒） */
    private static final long ONE_WHEEL_TIME = 500;
    /** 奖池更新时间间隔（毫秒） */
    private static final long REWARD_WHEEL_TIME = 1000;
    /** 圈数依次为：5圈、7圈、10圈、15圈，每圈360度 **/
    private int[] laps = {5, 7, 10, 15};
    /** 角度 0—60—120—180—240—300—360 **/
    private int[] angles = {0,60,120,180,240,300};
    private int one, two, three, four, five, six;
    /**
     * Prize rows from JsonParse.AwardHandler; index 0 is the no-prize entry and 1 to 5 are the
     * first to fifth prizes, matching the wheel sectors at index times 60 degrees.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

    /**
     * Stays null until prize data is parsed, and the click handler and the fallback in mHandler
     * both test it to know whether data has loaded.
     */
    private String[] lotteryStr;
    /** 处理指示灯闪烁、获奖信息滚动和分享结果的Handler */
    public Handler mHandler;

    /**
     * Taken from MainApplication in initData and used only by wechatShare.
     */
    private IWXAPI wxApi;

    /** 手机号后4位随机号范围 */
    private int max_phone = 9999;
    private int min_phone = 1000;
    /** 奖项名称随机索引范围 */
    private int max_name = 4;
    private int min_name = 1;

    private static final String TAG = "TAG";
    //静态引用当前Activity对象
    public static SecondActivity mActivity = null;
    //定义本地随机数
    private int random;
    //转盘旋转总度数
    private int total;
    //设置索引值
    private int index;


    // 使用Handler调度动画优化指示灯的闪烁
    public SecondActivity() {

        // Created in the constructor, so the Handler binds to the thread building the activity,
        // the main thread; the Timer threads only post message codes, and every view change
        // happens here.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        i++;
                        // Ten ticks at 500 ms is about five seconds; if the network reply has not
                        // filled lotteryStr by then, the reply cached under "infor" by initDraw's
                        // caller is parsed instead, and a parse failure is only printed.
                        if (i == 10 && lotteryStr == null){
                        try {
                            initDraw(new JSONObject(AppSettings.getPrefString(SecondActivity.this, "infor", "")));
                        } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each tick flips the light, so it is on for 500 ms and off for 500 ms.
                        if (lightsOn) {
                            // 让指示灯隐藏
                            lightIv.setVisibility(View.INVISIBLE);
                            lightsOn = false;
                        } else {
                            // 让指示灯显示
                            lightIv.setVisibility(View.VISIBLE);
                            lightsOn = true;
                        }
                        break;
                    case 1:
                        // 模拟数据，随机产生手机号与奖项
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        // The suffix is nextInt(9999) mod 9000 plus 1000, always 1000 to 9999; for
                        // example 9500 gives 500 and then 1500, shown as a prefix, four asterisks
                        // and 1500.
                        hashMap.put("number",
                                phStrings[new Random().nextInt(26)]+"****"+(new Random().nextInt(max_phone)%(max_phone-min_phone+1)+min_phone));
                        // nextInt(4) gives 0 to 3 and then 1 to 4, so the feed only names the
                        // first to fourth prizes, never index 0 or 5.
                        hashMap.put("name",
                                lotteryStr[new Random().nextInt(max_name)%(max_name-min_name+1)+min_name]);
                        rAdapter.addOneItems(hashMap);
                        listView.setSelection(rAdapter.getCount()-1);
                        break;
                    case 2:
                        Log.d(TAG, "收到分享成功消息-----");
                        // Messages 2 and 3 are handled the same way: the follow-up dialog appears
                        // only when the stored "boolean" flag says this device has won.
                        if (AppSettings.getPrefBoolean(SecondActivity.this, "boolean", false)){
                            sureReward();
                        }
                        break;
                    case 3:
                        Log.d(TAG, "收到分享失败消息-----");
                        if (AppSettings.getPrefBoolean(SecondActivity.this, "boolean", false)){
                            sureReward();
                        }
                        break;
                }

            }
        };
    }

    /**
     * Shows the dialog that follows a share, reached from mHandler messages 2 and 3 once a prize
     * is recorded.
     */
    private void sureReward(){
        RewardShareBaseDialog  rShareBaseDialog = new RewardShareBaseDialog(this);
        rShareBaseDialog.show();
    }

    //提交中奖信息到服务器
    private void commitReward(String phone){
        // Sends the claim for the sector stored in index by the last finished spin, so it must
        // only be called after onAnimationEnd has set index.
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("grade", arrayList.get(index).get("grade"));
        params.addBodyParameter("prize_id", arrayList.get(index).get("prize_id"));

        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        Log.d(TAG, "id:"
                +arrayList.get(index));
        // The server reply is only logged; nothing here changes state on success or failure.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                HttpData.Patient + "lucky_draw",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "链接中...:http://uc.lottery-host.example/lucky");
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.d(TAG, "加载中...");
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.d(TAG, "中奖信息后台返回：" + new JSONObject(responseInfo.result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d(TAG, "加载失败...");
                    }
                });
    }

    // 提醒用户领取奖励
    private void showReward(String name){
        // Shows the winning dialog for the prize name; confirming it both shares and submits the
        // claim.
        RewardBaseDialog rewardBaseDialog = new RewardBaseDialog(SecondActivity.this,
                name, new ShareDialogClick() {
            @Override
            public void setCode() {

            }

            @Override
            public void dialogOk(String paycode) {
                //调用分享接口
                Log.d(TAG,"调用接口-----拉起微信----知道弹窗出现");
                // j counts confirmed claims in this activity instance and is not stored.
                j++;
                wechatShare(1);
                // The string typed into the dialog is sent as the phone field of the claim.
                commitReward(paycode);
            }

            @Override
            public void dialogCancel() {

            }
        });
        rewardBaseDialog.show();
    }

    //第一次未中奖时的分享
    private void firstShare(){
        // Shows the share prompt after a first losing spin; confirming it is what unlocks the
        // second draw.
        RewardFirstBaseDialog rFirstBaseDialog = new RewardFirstBaseDialog(SecondActivity.this,
                "", new ShareDialogClick() {
            @Override
            public void setCode() {
            }
            @Override
            public void dialogOk(String paycode) {
                Log.d(TAG, "第一次没有抽中----拉起微信分享-----重新获取一次抽奖机会。");
                wechatShare(1);
                // The flag is set as soon as the share request is sent, not when WeChat reports a
                // result, and the click handler then allows draw number two.
                AppSettings.setPrefBoolean(SecondActivity.this, "share",true);

            }
            @Override
            public void dialogCancel() {
            }
        });
        rFirstBaseDialog.show();
    }

    private void secondShare(){
        // Shows the prompt after a second losing spin; confirming it shares but changes no stored
        // flag.
        RewardSecondBaseDialog rSecondBaseDialog = new RewardSecondBaseDialog(SecondActivity.this,
                "", new ShareDialogClick() {
            @Override
            public void setCode() {

            }
            @Override
            public void dialogOk(String paycode) {
                //调用分享接口
                wechatShare(1);
                Log.d(TAG, "第二次没有抽中-。");
            }
            @Override
            public void dialogCancel() {
            }
        });
        rSecondBaseDialog.show();
    }

    private void noneReward(){
        // Shows the no-chances-left dialog; its OK button only logs.
        RewardNoneBaseDialog rSecondBaseDialog = new RewardNoneBaseDialog(SecondActivity.this,
                "", new ShareDialogClick() {
            @Override
            public void setCode() {

            }
            @Override
            public void dialogOk(String paycode) {
                Log.d(TAG, "没有机会了，不能抽奖了。");
            }
            @Override
            public void dialogCancel() {
            }
        });
        rSecondBaseDialog.show();
    }

    //自定义分享
    private void wechatShare(int flag) {

        // Sets a static marker on WXEntryActivity before sending the request through the shared
        // API object.
        WXEntryActivity.shareFrom = 1;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.pgyer.com/sampleapp";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "易孕宝";
        msg.description = "易孕神奇，等你来测。";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 sends to a chat and any other value to the timeline; every caller here passes 1.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


    /**
     * Handles the back control by finishing; onCreate also sets a listener on the same view that
     * does the same.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActivity = this;

        //------------------初始化SharedPreferences的number参数为零---------------------------
        if(AppSettings.getPrefInt(SecondActivity.this, "number", 0) == 0){
            // A zero draw count means a fresh state, so the won and shared flags are cleared too;
            // once the count is 1 or 2 they survive restarts.
            initApp();
        }
        // The views must be bound before flashLights and initData, because the timer tick touches
        // lightIv and initData attaches the adapter to listView.
        setupViews();
        // 让指示灯闪烁
        flashLights();
        //初始化数据(初始化一些应用)
        initData();
        //点击指针开始抽奖
        pointIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are ignored until prize data has loaded, since the spin result is looked
                // up in lotteryStr.
                if (lotteryStr == null) {
                    return;
                }
                // 判断是否已中奖
                if(!AppSettings.getPrefBoolean(SecondActivity.this, "boolean", false)){
                    // The draw count drives the flow: 0 spins at once, 1 spins only if "share" is
                    // set and otherwise asks for a share, and 2 shows no chances left.
                    if(AppSettings.getPrefInt(SecondActivity.this, "number", 0) == 0){
                        //第一次直接抽奖
                        goReward();
                        // The count goes up as soon as the spin starts, before its result is
                        // known, so a second click during the animation falls into the next
                        // branch.
                        AppSettings.setPrefInt(SecondActivity.this, "number", AppSettings.getPrefInt(SecondActivity.this, "number", 0)+1);
                    }else if(AppSettings.getPrefInt(SecondActivity.this, "number", 0) == 1){
                        if(!AppSettings.getPrefBoolean(SecondActivity.this, "share", false)){
                            firstShare();
                        }else{
                            //第二次如若分享成功则进行第二次抽奖
                            goReward();
                            AppSettings.setPrefInt(SecondActivity.this, "number", AppSettings.getPrefInt(SecondActivity.this, "number", 0)+1);
                        }

                        }else if (AppSettings.getPrefInt(SecondActivity.this, "number", 0) == 2){
                            noneReward();
                        }
                    }else{//已中奖
                    // Once a prize is recorded, every later click only shows the no-chances
                    // dialog.
                    noneReward();
                    }
                }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        }

    private void goReward(){
        // Starts MusicService for the spin; onAnimationEnd stops it.
        startService(intent);
        Log.d(TAG, "取数组："+new Random().nextInt(100000));
        // The draw is uniform over 0 to 99999; the value logged on the line before comes from a
        // separate Random call and is not the one used.
        random = new Random().nextInt(100000);
        randomParse(random);
    }

    //初始化应用参数
    private void initApp(){
        // Clears all three stored flags, which together hold the draw state across launches.
        AppSettings.setPrefBoolean(SecondActivity.this, "boolean", false);
        AppSettings.setPrefInt(SecondActivity.this, "number", 0);
        AppSettings.setPrefBoolean(SecondActivity.this, "share", false);
    }

    private void initData() {
        wxApi = MainApplication.instance.wxApi;
        session = HttpData.Session;
        // The token is an MD5 hex of a fixed prefix joined to the session, sent with both
        // requests.
        token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER" + HttpData.Session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        HttpUtils http = new HttpUtils();
        // The request is asynchronous; on success the prize data is parsed and the raw reply is
        // cached under "infor" for the fallback in mHandler.
        http.send(HttpRequest.HttpMethod.POST,
                HttpData.Patient + "lucky",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "链接中...:http://uc.lottery-host.example/lucky");
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.d(TAG, "加载中...");
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.d(TAG, "后台返回：" + new JSONObject(responseInfo.result));
                            // initDraw runs before caching, so a reply that fails to parse is not
                            // stored.
                            initDraw(new JSONObject(responseInfo.result));
                            AppSettings.setPrefString(SecondActivity.this, "infor", responseInfo.result+"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d(TAG, "加载失败...");
                    }
                });

        // The adapter is created here, after the request is sent; initDraw, reached from its
        // callback, calls rAdapter.setmLists.
        rAdapter = new RewardAdapter(this);
        listView.setAdapter(rAdapter);
        // The same Intent is used to start the music in goReward and to stop it in onAnimationEnd.
        intent = new Intent(this, MusicService.class);
    }

    /** 随机生成7条列表模拟数据 */
    private ArrayList<HashMap<String, String>> getArrayList() {
        // Builds seven rows with the same random phone and prize formulas as message 1 in
        // mHandler, to seed the feed.
        ArrayList<HashMap<String, String>> testItems = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 7; i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("number",
                    phStrings[new Random().nextInt(26)]+"****"+(new Random().nextInt(max_phone)%(max_phone-min_phone+1)+min_phone));
            hashMap.put("name",
                    lotteryStr[new Random().nextInt(max_name)%(max_name-min_name+1)+min_name]);
            testItems.add(hashMap);
        }
        Log.d(TAG,"获取的数组："+testItems);
        return testItems;
    }

    /**
     * 从后台获取到数据后给转盘赋值
     * @param jsonObject
     */
    private void initDraw(JSONObject jsonObject) {
        // Replaces the whole list, so a later call overwrites earlier data rather than adding to
        // it.
        arrayList = JsonParse.AwardHandler(jsonObject);
        lotteryStr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            lotteryStr[i] = arrayList.get(i).get("prize");
        }
        for (int i = 0; i < arrayList.size(); i++) {
            Log.d(TAG, "奖项数组：" + lotteryStr[i]);
        }
//        一等奖
        one_pro = Integer.parseInt((arrayList.get(1).get("probability")));
        // The probability and qty strings must parse as integers, and the list needs at least six
        // entries, since indices 0 to 5 are read.
        one_num = Integer.parseInt(arrayList.get(1).get("qty"));
        if (one_num == 0){
            one_pro = 0;
        }
//        二等奖
        two_pro = Integer.parseInt((arrayList.get(2).get("probability")));
        two_num = Integer.parseInt(arrayList.get(2).get("qty"));
        if (two_num == 0){
            two_pro = 0;
        }
//        三等奖
        three_pro = Integer.parseInt((arrayList.get(3).get("probability")));
        three_num = Integer.parseInt(arrayList.get(3).get("qty"));
        if (three_num == 0){
            three_pro = 0;
        }
//        四等奖
        four_pro = Integer.parseInt((arrayList.get(4).get("probability")));
        four_num = Integer.parseInt(arrayList.get(4).get("qty"));
        if (four_num == 0){
            four_pro = 0;
        }
//        五等奖
        five_pro = Integer.parseInt((arrayList.get(5).get("probability")));
        five_num = Integer.parseInt(arrayList.get(5).get("qty"));
        if (five_num == 0){
            five_pro = 0;
        }
//        谢谢惠顾
        six_pro = Integer.parseInt((arrayList.get(0).get("probability")));
        six_num = Integer.parseInt(arrayList.get(0).get("qty"));

        // Seeds the feed with seven rows, then starts the timer that adds one row per second.
        rAdapter.setmLists(getArrayList());
        // 让手机号与奖项滚动
        rewardMsg();
    }

    /**
     * 从后台获取的概率来决定抽奖
     * @param suiji
     */

    private  void randomParse(int suiji){
        // Ranges are cumulative: with weights 100, 500, 1000, 2000 and 5000 the limits are 100,
        // 600, 1600, 3600 and 8600, so a draw of 1200 lands on the third prize at 180 degrees and
        // 50000 lands on no prize at 0 degrees; with non-negative weights exactly one branch
        // matches.
        Log.d(TAG, "一等奖:0<"+one_pro);
        if (0 <= suiji && suiji<=one_pro){
            chouJiang(60);
            Log.d(TAG, "一等奖");
            //保存抽奖信息
            AppSettings.setPrefBoolean(SecondActivity.this, "boolean", true);
        }
        Log.d(TAG, "二等奖:"+one_pro+"<"+(two_pro+one_pro));
        if (one_pro<suiji && suiji<=two_pro+one_pro){
            chouJiang(120);
            Log.d(TAG, "二等奖");
            AppSettings.setPrefBoolean(SecondActivity.this, "boolean", true);
        }
        Log.d(TAG, "三等奖:"+ (one_pro+two_pro)+"<"+(one_pro+two_pro+three_pro));
        if (one_pro+two_pro<suiji &&suiji<=one_pro+two_pro+three_pro){
            chouJiang(180);
            Log.d(TAG, "三等奖");
            AppSettings.setPrefBoolean(SecondActivity.this, "boolean", true);
        }
        Log.d(TAG, "四等奖:" + (one_pro+two_pro+three_pro)+"<"+(one_pro+two_pro+three_pro+four_pro));
        if (one_pro+two_pro+three_pro<suiji && suiji<=one_pro+two_pro+three_pro+four_pro){
            chouJiang(240);
            Log.d(TAG, "四等奖");
            AppSettings.setPrefBoolean(SecondActivity.this, "boolean", true);
        }
        Log.d(TAG, "五等奖:" + (one_pro+two_pro+three_pro+four_pro)+"<"+
                (one_pro+two_pro+three_pro+four_pro+five_pro));
        if (one_pro+two_pro+three_pro+four_pro<suiji && suiji<= one_pro+two_pro+three_pro+four_pro+five_pro){
            chouJiang(300);
            Log.d(TAG, "五等奖");
            AppSettings.setPrefBoolean(SecondActivity.this, "boolean", true);
        }
        Log.d(TAG, "谢谢惠顾:" + (one_pro+two_pro+three_pro+four_pro+five_pro));
        // Anything above the sum of the five weights is the no-prize sector, and the won flag is
        // set back to false.
        if ((one_pro+two_pro+three_pro+four_pro+five_pro)<suiji){
            chouJiang(0);
            Log.d(TAG, "谢谢参与");
            AppSettings.setPrefBoolean(SecondActivity.this, "boolean", false);
        }
    }

    /**
     * 转动转盘，停在奖项对应的角度
     * @param yushu
     */
    private void chouJiang(int yushu){
        // Picks 5, 7, 10 or 15 full turns at random and adds the sector angle, so the wheel always
        // comes to rest on the chosen sector.
        int lap = laps[(int)(Math.random()*4)];
        // 由动画的角度和奖品的关系决定下旋的角度
        int randomDegree = lap * 360 + yushu;
        total = randomDegree;
        Log.d(TAG, "圈数："+lap+"=====总度数："+randomDegree);
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, randomDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Because the sector angle is under 360, the integer division leaves just the lap count,
        // so the duration is 500 ms per lap; 7 laps plus 180 degrees gives 2700 degrees over 3500
        // ms.
        long time = (randomDegree/360) * ONE_WHEEL_TIME;
        rotateAnimation.setDuration(time);
        (rotateAnimation).setFillAfter(true);
        // The rotation always starts from 0 and fillAfter keeps the final angle, so each spin
        // starts from the wheel's original position.
        rotateAnimation.setInterpolator(SecondActivity.this,
                android.R.anim.accelerate_decelerate_interpolator);
        // The listener al reads total when the animation ends, so total must be set before this
        // call.
        rotateAnimation.setAnimationListener(al);
        wheelIv.startAnimation(rotateAnimation);
    }

    /** 绑定控件 */
    private void setupViews() {
        // Looks up the light, pointer, wheel and feed views from activity_main.
        lightIv = (ImageView) findViewById(R.id.light);
        pointIv = (ImageView) findViewById(R.id.point);
        wheelIv = (ImageView) findViewById(R.id.main_wheel);
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * 让指示灯闪烁
     */
    private void flashLights() {
        // A Timer thread posts message 0 at once and then every 500 ms; the handler does the UI
        // work on the main thread.
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(tt, 0, ONE_WHEEL_TIME);
    }

    /**
     * 让获奖信息隔1秒滚动
     */
    private void rewardMsg() {
        // Posts message 1 at once and then every second, adding one feed row each time; it is
        // started from initDraw, so lotteryStr is already filled.
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        timer.schedule(tt, 0, REWARD_WHEEL_TIME);
    }

    /**
     * Maps the stopped angle back to a prize and picks the follow-up dialog.
     */
    private Animation.AnimationListener al = new Animation.AnimationListener() {

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // 判断角度，选中六等奖则跳出抽奖过程，提醒用户谢谢参与
            index = (total%360)/60;
            // The angle mod 360, divided by 60, recovers the sector index; 2700 degrees gives 180
            // and then 3, the third prize, and index keeps this for commitReward.
            String name = lotteryStr[(total%360)/60];
            // Any non-zero sector is a prize; sector 0 leads to the second-share prompt if a share
            // was already recorded, otherwise to the first-share prompt.
            if (!((total%360)/60 == 0)){
                // 提醒用户领取奖励
                showReward(name);
            }else if(AppSettings.getPrefBoolean(SecondActivity.this,
                    "share",false)){
                //未中奖时，判断是不是第二次抽奖
                secondShare();
            }else{
                firstShare();
            }
            // Stops the music started in goReward once the wheel has stopped.
            stopService(intent);
        }
    };


    @Override
    protected void onResume() {
        // Adds nothing to the default resume; the timers and data are set up only in onCreate.
        super.onResume();
    }

}
