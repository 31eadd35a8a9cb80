/*
 * Keeps one shared task list for the home screen and fills it through a chain of requests:
 * loadTaskList fetches the routines, loadDailyRems fetches the daily reminders, loadNews fetches
 * the news items and adds local header entries, and loadPregnancyIndex fetches the home text and
 * index flags. The caller's callback gets null only when the last step succeeds, or the server's
 * des text from the first step that fails. The rest of the class maps list entries to icons and
 * names, opens a task after a detail request, submits task answers and updates the home screen
 * views through Main_Home.instance. All state lives in public fields of the single instance, so
 * every screen sees the same lists.
 */
package com.ralrirel.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.View;

import com.jalvazo.lotterywheel.SecondActivity;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.LoginActivity;
import com.ralrirel.app.net.bean.News;
import com.ralrirel.app.net.bean.Rem;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.NewsResult;
import com.ralrirel.app.net.result.RemResult;
import com.ralrirel.app.net.result.RoutineResult;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.task.medicalhistory.TaskMedicalHistory;
import com.ralrirel.task.ovulation.OvulationTestActivity;
import com.ralrirel.view.dialogview.PanelMaskView;
import com.ralrirel.wang.dialog.DoubleQuestion;
import com.ralrirel.wang.dialog.SingleQuestion;
import com.ralrirel.wang.dialog.SingleQuestion_310;

import java.util.ArrayList;
import java.util.Map;

public class TaskManager {

    /**
     * Created eagerly, so every caller reads and writes the same lists and flags.
     */
    public static final TaskManager instance = new TaskManager();

    /**
     * Holds server routines plus local header entries with id -1 and type -1, 1, 2, 3 or 4.
     * loadTaskList replaces this reference with the server's list, so anything holding the old
     * list only sees it emptied.
     */
    public ArrayList<Routine> tasklist = new ArrayList<>();
    //News的知识数据列表
    public ArrayList<News> newsList = new ArrayList<>();
    /**
     * Chooses the news header in addLocalTask: "jq" gives type 2, "aq" gives type 3, and any other
     * value gives type 4.
     */
    public String newsType = "";
    //每日提醒
    public ArrayList<Rem> remList = new ArrayList<>();

    //首页提醒文本
    public String homeString = "";
    //h_type为jindan时为true
    public boolean hasEgg;
    /**
     * Set from the "score" key of the hcg response. It keeps its old value when the key is absent.
     */
    public float score;

    /**
     * 获得任务列表
     * @param callback
     */
    public void loadTaskList(final Callback1<String> callback) {
        // The lists are cleared before the request. On failure they stay empty, and no "暂无任务"
        // entry is added, because addLocalTask only runs after loadNews succeeds.
        tasklist.clear();
        newsList.clear();
        remList.clear();
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("ref", "view");
        new HttpClient(HttpData.Patient + "routine", params, RoutineResult.class, new IHttpResponse<RoutineResult>() {
            @Override
            public void onHttpResponse(RoutineResult result) {
                // Result code 4022 is handled the same way as success, so the chain goes on with
                // whatever routine_info holds.
                if (result.isSuccess() || result.result == 4022) {
                    tasklist = result.routine_info;
                    Log.d("TAG","获得任务列表："+tasklist);
                    // The chain goes on from here, and the callback is passed along unchanged.
                    // Only the last step or the first failing step calls it.
                    loadDailyRems(callback);
                } else {
                    if (callback != null) {
                        callback.onCallback(result.des);
                    }
                }
            }
        });
    }

    /**
     * 判断286至293号任务是否都在任务列表中
     * */
    public boolean isNoTaskComplete(){
        // Checks ids 286 to 293 inclusive, eight lookups through getTask. For example, if 290 is
        // absent, it returns false at i=290 without checking 291 to 293.
        for (int i=286;i<=293;i++){
            if (getTask(i)==null){
                return false;
            }
        }
        return true;
    }

    /**
     * 返回除去News模块的的数量（只包含有id的真正任务）
     * */
    public int getRealTaskCount(){
        // Counts only entries with type 0. The header entries from addLocalTask use -1, 1, 2, 3 or
        // 4, so they are never counted.
        int count=0;
        for (Routine r:tasklist){
            if (r.type==0){
                count++;
            }
        }
        return count;
    }

    /**
     * 把每日提醒和News知识模块加到任务列表前面，列表为空时加上“暂无任务”
     */
    private void addLocalTask() {
        // Each header is inserted at index 0, so a later insert goes in front. With reminders and
        // news present, the order ends up as news header, reminder header, then the server
        // routines.
        if(remList.size()>0) {
            Routine r = new Routine();
            r.type = 1;
            r.setTitle("每日提醒");
            r.setId(-1);
            tasklist.add(0, r);
        }
        if(newsList.size()>0) {
            Routine r = new Routine();
            // newsType comes from the same news response, so the header matches the news that was
            // just loaded.
            if ("jq".equals(newsType)) {
                r.type = 2;
                r.setTitle("奔跑吧大姨妈");
            } else if ("aq".equals(newsType)) {
                r.type = 3;
                r.setTitle("天天备孕");
            } else {
                r.type = 4;
                r.setTitle("造人大作战");
            }
            // The id -1 never matches the task ids 286 to 313 that getTask and openTask2 look for.
            r.setId(-1);
            tasklist.add(0, r);
        }
        // This check runs after both headers are added, so "暂无任务" appears only when there are no
        // routines, no reminders and no news.
        if(tasklist.size()==0){
            Routine r = new Routine();
            r.type = -1;
            r.setTitle("暂无任务");
            r.setId(-1);
            tasklist.add(0, r);
        }
    }

    /**
     * 每日提醒的获取
     * @param callback
     */
    public void loadDailyRems(final Callback1<String> callback) {
        RequestParams params = HttpClient.getRequestParams();
        new HttpClient(HttpData.Patient + "rem", params, RemResult.class, new IHttpResponse<RemResult>() {
            @Override
            public void onHttpResponse(RemResult result) {
                if (result.isSuccess()) {
                    // Replaces the list rather than adding to it. addLocalTask reads only its
                    // size.
                    remList = result.cnt;
                    loadNews(callback);
                } else {
                    if (callback != null) {
                        callback.onCallback(result.des);
                    }
                }
            }
        });
    }

    public void loadNews(final Callback1<String> callback) {
        RequestParams params = HttpClient.getRequestParams();
        new HttpClient(HttpData.Patient + "news", params, NewsResult.class, new IHttpResponse<NewsResult>() {
            @Override
            public void onHttpResponse(NewsResult result) {
                if (result.isSuccess()) {
                    // Both remList and newsList must be set before addLocalTask reads their sizes,
                    // which is why it runs here at the end of the chain. Calling loadNews on its
                    // own adds the headers again on top of the current tasklist, because only
                    // loadTaskList replaces the list.
                    newsList = result.news_info;
                    newsType = result.new_type;
                    addLocalTask();
                    // Inside the chain the progress indicator is not shown.
                    loadPregnancyIndex(callback,false);
                } else {
                    if (callback != null) {
                        callback.onCallback(result.des);
                    }
                }
            }
        });
    }

    public void loadPregnancyIndex(final Callback1<String> callback, boolean showProgress) {
        RequestParams params = HttpClient.getRequestParams();
        HttpClient http = new HttpClient(HttpData.Patient + "hcg", params, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                if (result.isSuccess()) {
                    // Each key updates its field only when present. A missing key keeps the
                    // earlier value, so hasEgg, score and homeString carry over between calls.
                    if (result.data.containsKey("h_type")) {
                        hasEgg = "jindan".equals(result.data.get("h_type"));
                    }
                    if (result.data.containsKey("score")) {
                        score = Utils.parseFloat(result.data.get("score").toString());
                    }
                    if (result.data.containsKey("alert")) {
                        homeString = result.data.get("alert").toString();
                    }
                    // The text goes to only one of the two home views, chosen by hasEgg. Nothing
                    // is pushed when the home screen has not been created.
                    if (Main_Home.instance != null) {
                        if (hasEgg) { // 有蛋时显示的是 eggView
                            Main_Home.instance.eggView.setText(homeString);
                        } else {
                            Main_Home.instance.pregnancyTestView.setText(homeString);
                        }
                    }
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onCallback(result.des);
                    }
                }
            }
        });
        // The progress indicator is requested after the HttpClient is built, only when the caller
        // asks for it.
        if (showProgress) {
            http.showProgerss();
        }
    }

    /**
     * Small icon for a list row. Header types are resolved by type alone. Every other entry is
     * looked up by id, and ids without a case (for example 300, 301, 303) keep img at 0. Type -1
     * also returns 0, so the empty entry gets no icon.
     */
    public int getTaskIcon(Routine task) {
        int img = 0;
        switch (task.type) {
            case -1:
                img = 0;
                break;
            case 1:
                img = R.mipmap.task_icon_reminders;
                break;
            case 2:
            case 3:
            case 4:
                img = R.mipmap.task_icon_news;
                break;
            default:
                switch (task.getId()) {
                    case 286:
                        img = R.mipmap.task_icon_286;
                        break;
                    case 287:
                        img = R.mipmap.task_icon_287;
                        break;
                    case 288:
                        img = R.mipmap.task_icon_288;
                        break;
                    case 289:
                        img = R.mipmap.task_icon_289;
                        break;
                    case 290:
                        img = R.mipmap.task_icon_290;
                        break;
                    case 291:
                        img = R.mipmap.task_icon_291;
                        break;
                    case 292:
                        img = R.mipmap.task_icon_292;
                        break;
                    case 293:
                        img = R.mipmap.task_icon_293;
                        break;
                    case 294:
                        img = R.mipmap.task_icon_294;
                        break;
                    case 295:
                        img = R.mipmap.task_icon_295;
                        break;
                    case 296:
                        img = R.mipmap.task_icon_296;
                        break;
                    case 297:
                        img = R.mipmap.task_icon_297;
                        break;
                    case 298:
                        img = R.mipmap.task_icon_298;
                        break;
                    case 299:
                        img = R.mipmap.task_icon_299;
                        break;
                    case 302:
                        img = R.mipmap.task_icon_302;
                        break;
                    case 304:
                        img = R.mipmap.task_icon_304;
                        break;
                    case 305:
                        img = R.mipmap.task_icon_305;
                        break;
                    case 306:
                        img = R.mipmap.task_icon_306;
                        break;
                    case 307:
                        img = R.mipmap.task_icon_307;
                        break;
                    case 308:
                        img = R.mipmap.task_icon_308;
                        break;
                    case 309:
                        img = R.mipmap.task_icon_309;
                        break;
                    case 310:
                        img = R.mipmap.task_icon_310;
                        break;
                    case 311:
                        img = R.mipmap.task_icon_311;
                        break;
                    case 312:
                        img = R.mipmap.task_icon_312;
                        break;
                    case 313:
                        img = R.mipmap.task_icon_313;
                        break;
                }
                break;
        }
        return img;
    }

    /**
     * Same lookup as getTaskIcon, with two differences. The empty entry gets task_icon_none
     * instead of 0, and each news type gets its own big icon: type 2 gives big3, type 3 gives
     * big2, type 4 gives big1.
     */
    public int getTaskIconBig(Routine task) {
        int img = 0;
        switch (task.type) {
            case -1:
                img = R.mipmap.task_icon_none;
                break;
            case 1:
                img = R.mipmap.task_icon_reminders_big;
                break;
            case 2:
                img = R.mipmap.task_icon_news_big3;
                break;
            case 3:
                img = R.mipmap.task_icon_news_big2;
                break;
            case 4:
                img = R.mipmap.task_icon_news_big1;
                break;
            default:
                switch (task.getId()) {
                    case 286:
                        img = R.mipmap.task_icon_286_big;
                        break;
                    case 287:
                        img = R.mipmap.task_icon_287_big;
                        break;
                    case 288:
                        img = R.mipmap.task_icon_288_big;
                        break;
                    case 289:
                        img = R.mipmap.task_icon_289_big;
                        break;
                    case 290:
                        img = R.mipmap.task_icon_290_big;
                        break;
                    case 291:
                        img = R.mipmap.task_icon_291_big;
                        break;
                    case 292:
                        img = R.mipmap.task_icon_292_big;
                        break;
                    case 293:
                        img = R.mipmap.task_icon_293_big;
                        break;
                    case 294:
                        img = R.mipmap.task_icon_294_big;
                        break;
                    case 295:
                        img = R.mipmap.task_icon_295_big;
                        break;
                    case 296:
                        img = R.mipmap.task_icon_296_big;
                        break;
                    case 297:
                        img = R.mipmap.task_icon_297_big;
                        break;
                    case 298:
                        img = R.mipmap.task_icon_298_big;
                        break;
                    case 299:
                        img = R.mipmap.task_icon_299_big;
                        break;
                    case 302:
                        img = R.mipmap.task_icon_302_big;
                        break;
                    case 304:
                        img = R.mipmap.task_icon_304_big;
                        break;
                    case 305:
                        img = R.mipmap.task_icon_305_big;
                        break;
                    case 306:
                        img = R.mipmap.task_icon_306_big;
                        break;
                    case 307:
                        img = R.mipmap.task_icon_307_big;
                        break;
                    case 308:
                        img = R.mipmap.task_icon_308_big;
                        break;
                    case 309:
                        img = R.mipmap.task_icon_309_big;
                        break;
                    case 310:
                        img = R.mipmap.task_icon_310_big;
                        break;
                    case 311:
                        img = R.mipmap.task_icon_311_big;
                        break;
                    case 312:
                        img = R.mipmap.task_icon_312_big;
                        break;
                    case 313:
                        img = R.mipmap.task_icon_313_big;
                        break;
                }
                break;
        }
        return img;
    }

    /**
     * Only ids 286 to 293 and 302 have a name. Any other id returns the empty string.
     */
    public static String getTaskName(int taskID) {
        String text = "";
        switch (taskID) {
            case 286:
                text = "自然备孕时间";
                break;
            case 287:
                text = "设置月经周期";
                break;
            case 288:
                text = "设置病史";
                break;
            case 289:
                text = "老公做过检查么";
                break;
            case 290:
                text = "老婆做过检查么";
                break;
            case 291:
                text = "怀孕过么";
                break;
            case 292:
                text = "做过手术么";
                break;
            case 293:
                text = "女性BMI";
                break;
            case 302:
                text = "免费机票,奖品任意抢";
                break;
        }
        return text;
    }

    /**
     * Opens only the first entry with a matching id and then stops. When nothing matches, no
     * request is sent.
     */
    public void openTask(int taskId) {
        for (Routine task : tasklist) {
            if (task.getId() == taskId) {
                Log.d("TAG","点击打开某个任务-----这里好像没有执行:" + taskId);
                openTask(task);
                break;
            }
        }
    }

    /**
     * A linear search that returns the first match, or null when the id is absent.
     * isNoTaskComplete relies on the null.
     */
    public Routine getTask(int taskId) {
        for (Routine task : tasklist) {
            if (task.getId() == taskId) {
                return task;
            }
        }
        return null;
    }

    /**
     * Sends a "details" request for the task's id, and the task opens only after the server
     * answers. The response first tells the home task list that opening has finished, whether or
     * not it succeeded. Unlike loadPregnancyIndex, there is no null check on Main_Home.instance
     * here, so the home screen must exist when the response arrives.
     */
    public void openTask(final Routine task) {
        Log.d("TAG","在这里就可以确定详情了----");
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("ref", "details");
        params.add("id", String.valueOf(task.getId()));
        Log.d("TAG","打开任务详情----进行网络请求");
        new HttpClient(HttpData.Patient + "routine", params, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                // Called before the success check, so the list's opening state is reset on both
                // success and failure.
                Main_Home.instance.taskListView.onOpenTaskCompleted();
                if (result.isSuccess()) {
                    openTask2(task);
                } else {
                    UITools.showMessage(null, result.des);
                }
            }
        });
    }

    /**
     * Dispatches by task id to a screen, dialog or activity. Several ids share a handler: 288 and
     * 292 both open TaskMedicalHistory, 289 and 290 share Task289_290, and 295 to 297 share
     * Task295_296_297. Ids without a case, including the header id -1, do nothing. Activities are
     * started from HFActivity.topActivity, so a current activity is required.
     */
    private void openTask2(final Routine task) {
        switch (task.getId()) {
            case 286:
                new Task286(task).start();
                break;
            case 287:
                new Task287(task).start();
                break;
            case 288:
                new TaskMedicalHistory(task).start();
                break;
            case 289:
                new Task289_290(task).start();
                break;
            case 290:
                new Task289_290(task).start();
                break;
            case 291:
                new Task291(task).start();
                break;
            case 292:
                new TaskMedicalHistory(task).start();
                break;
            case 293:
                new Task293(task).start();
                break;
            case 294:
                Intent ovui = new Intent(HFActivity.topActivity, OvulationTestActivity.class);
                HFActivity.topActivity.startActivity(ovui);
                break;
            case 295:
            case 296:
            case 297:
                new Task295_296_297(task).start();
                break;
            case 298:
                Intent intent = new Intent(HFActivity.topActivity, TaskDoctorActivity.class);
                HFActivity.topActivity.startActivity(intent);
                break;
            case 299:
                showLoginTip();
                break;
            case 302:
                HFActivity.topActivity.startActivity(SecondActivity.class);
                break;
            case 304:
                new Task304(task).start();
                Log.d("TAG","任务id：304");
                break;
            // 以下各组依次向下执行，最后弹出对应的问答框
            case 305:
                // For example, id 309 enters here, logs 309, 312 and 313 in that order, and then
                // shows the SingleQuestion dialog.
                Log.d("TAG","任务id：305");
            case 309:
                Log.d("TAG","任务id：309");
            case 312:
                Log.d("TAG","任务id：312");
            case 313:
                Log.d("TAG","任务id：313");
                SingleQuestion dialog = new SingleQuestion(HFActivity.topActivity, task,new MenuClick() {
                    @Override
                    public void menuClick(String type, int value) {

                    }
                });
                dialog.show();
                break;
            case 306:
                // Ids 306, 307 and 308 all fall through to the DoubleQuestion dialog. Id 306 logs
                // all three lines first.
                Log.d("TAG","任务id：306");
            case 307:
                Log.d("TAG","任务id：307");
            case 308:
                Log.d("TAG","任务id：308");
                DoubleQuestion doub=new DoubleQuestion(HFActivity.topActivity,task,new MenuClick() {
                    @Override
                    public void menuClick(String type, int value) {

                    }
                });
                doub.show();
                break;
            case 310:
                // Id 310 has its own dialog class and does not fall through into the 311 case.
                Log.d("TAG","任务id：310");
                SingleQuestion_310 dialog_310 = new SingleQuestion_310(HFActivity.topActivity, task,new MenuClick() {
                    @Override
                    public void menuClick(String type, int value) {

                    }
                });
                dialog_310.show();
                break;
            case 311:
                Log.d("TAG","任务id：311");
                new Task311(task).start();
                break;
        }
    }

    /**
     * Submits a task's answers to the notice endpoint. The param map is serialized with Gson into
     * nt_cnt; for example, a map {answer=1} is sent as {"answer":1}. The callback always receives
     * the success flag, after a failure message has been shown with the server's des text.
     */
    public void completeTask(Routine task, Map<String, Object> param, final Callback1<Boolean> callback) {
        Log.d("TAG", "统一入口：" + param);
        RequestParams params = HttpClient.getRequestParams();
        params.add("not_id", task.getId() + "");
        params.add("ntype", "task");
        params.add("member_id", HttpData.getMemberID());
        params.add("nt_cnt", APP.getGson().toJson(param));
        Log.d("TAG", "转换后的：" + APP.getGson().toJson(param));
        HttpClient http = new HttpClient(HttpData.Patient + "notice", params, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                if (!result.isSuccess()) {
                    UITools.showMessage(HFActivity.topActivity, result.des);
                }
                if (callback != null) {
                    callback.onCallback(result.isSuccess());
                }
            }
        });
        // The progress indicator is always shown for a submission.
        http.showProgerss();
    }

    /**
     * Refreshes whichever index bar loadPregnancyIndex chose through hasEgg, so that load should
     * come first. Main_Home.instance must be non-null.
     */
    public void onPregnancyIndexChanged() {
        if (hasEgg) {
            Main_Home.instance.eggView.bar.onValueChanged();
        } else {
            Main_Home.instance.pregnancyTestView.bar.onValueChanged();
        }
    }

    /**
     * Routes the added value to the same bar that onPregnancyIndexChanged refreshes, chosen by
     * hasEgg.
     */
    public void setPregnancyIndexAddValue(float add) {
        if (hasEgg) {
            Main_Home.instance.eggView.bar.setAddValue(add);
        } else {
            Main_Home.instance.pregnancyTestView.bar.setAddValue(add);
        }
    }

    /**
     * 提示登录
     */
    public void showLoginTip() {
        // Builds a centered white panel on the top activity. The panel can be dismissed and holds
        // an image, two lines of text and a full-width button. Positions are fractions of the
        // panel, for example 0.5 for the horizontal center.
        final Context context = HFActivity.topActivity;
        final PanelMaskView panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(context, Color.WHITE));
        panel.btnClose.setImageResource(R.mipmap.icon_closs);
        panel.setCancelable(true);

        HFViewGroup group = panel.getContent();
        group.hfAddView(HFImageView.hfCreate(context, R.mipmap.tip_login)).hfSetCenter(0.5, 0.374);
        group.hfAddView(HFTextView.hfCreate(context, "赶紧保存资料吧", 15.0f, Color.BLACK)).hfSetCenter(0.5, 0.72);
        group.hfAddView(HFTextView.hfCreate(context, "让宝宝知道你怀上Ta不容易", 13.0f, Color.argb(255, 102, 102, 102))).hfSetCenter(0.5, 0.78);
        HFButton btn = group.hfAddView(HFButton.hfCreate(context, "启动云端备份,资料永不丢失", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.close();
                // The static flag is set before LoginActivity starts, so it is in place when that
                // activity runs.
                LoginActivity.fromTask = true;
                HFActivity.topActivity.startActivity(LoginActivity.class);
            }
        }));
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(15.0f);
        // The height is 0.152 of the button's width, truncated to int. For example, a width of 600
        // gives 91.2, which becomes 91. hfSetBottom(1.0) pins the button to the panel's bottom
        // edge.
        btn.hfSetWidth(1.0).hfSetHeight((int) (btn.getWidth() * 0.152)).hfSetCenterX(0.5).hfSetBottom(1.0);

        ShapeDrawable sd = new ShapeDrawable(
                new RoundRectShape(new float[]{0, 0, 0, 0, 19, 19, 19, 19}, new RectF(0, 0, 0, 0), null));
        sd.getPaint().setColor(0xFFFF86A6);
        btn.setBackgroundDrawable(sd);

        // Shown only after all children are added and styled.
        panel.show();
    }
}
