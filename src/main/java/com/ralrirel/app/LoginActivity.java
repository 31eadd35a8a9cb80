/*
 * Runs a phone-binding login: the user types a number and taps the send-code text, and the
 * activity asks the server to send an SMS code. The request goes to the bind endpoint, or to
 * swh_act when HttpData already holds a phone. On success an IdentifyingCodeView mask appears and
 * a 60-second countdown runs through mHandler messages; the code view reports back via onCallback.
 * After submit succeeds, the member id and phone are stored and a success tip is shown.
 * finishActivity then uses taskCompleted, fromTask and swh to decide where to go.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.Ok_Dialog;
import com.ralrirel.app.interfaces.Callback1;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.BindResult;
import com.dorvirix.tools.Utils;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.ui.base.IdentifyingCodeView;
import com.ralrirel.app.ui.base.TipMaskView;
import com.dorvirix.uitools.UITools;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.task.TaskManager;

public class LoginActivity extends BaseActivity implements Callback1<String> {

    /**
     * ButterKnife.bind in onCreate fills these fields through the view binder; before that they
     * are null.
     */
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.edt_phone)
    EditText mEdtPhone;
    @Bind(R.id.tv_seng_messge)
    TextView mTvSengMessge;
    @Bind(R.id.tv_mengceng)
    TextView mTvMengceng;
    private Ok_Dialog ok_Dialog;
    IdentifyingCodeView codeView;
    /**
     * Milliseconds at the last successful code request; each countdown tick computes the remaining
     * seconds from it.
     */
    long lastSendCodeTime;

    private TipMaskView tip;
    /**
     * Set only when the user confirms the success tip; finishActivity and finish read it to tell
     * completion from cancellation.
     */
    private boolean taskCompleted;
    /**
     * Static, so it outlives the instance; it is reset to false here once the task is either
     * completed or cancelled.
     */
    public static boolean fromTask;
    /**
     * Set to false before a bind request and to true in changePhone. It is passed to
     * IdentifyingCodeView and decides in finishActivity whether the home screen reloads for a new
     * member.
     */
    private boolean swh; //true换手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initlistener();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    private void initlistener() {
        // Only swaps background and text colour as press feedback; returning false leaves the
        // event unconsumed, so the click still reaches onClick.
        mTvSengMessge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTvSengMessge.setBackgroundResource(R.drawable.shape_circular_white_mini);
                    mTvSengMessge.setTextColor(LoginActivity.this.getResources().getColor(R.color.tv_3));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTvSengMessge.setBackgroundResource(R.drawable.shape_circular_pink_btn_bg);
                    mTvSengMessge.setTextColor(LoginActivity.this.getResources().getColor(R.color.brown));

                }
                return false;
            }
        });
    }

    /**
     * Message 100 is the countdown tick: each tick recomputes the remaining seconds and reposts
     * itself one second later until none remain, then re-enables the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // The cast applies to the elapsed milliseconds before the integer division; e.g.
                // 12400 ms elapsed gives 12, so sec is 48.
                int sec = 60 - (int)(System.currentTimeMillis() - lastSendCodeTime) / 1000;
                if (sec > 0) {
                    if (mTvSengMessge != null) {
                        mTvSengMessge.setEnabled(false);
                        mTvSengMessge.setText("发送短信验证码(" + sec + "秒后可再次发送)");
                        mTvMengceng.setVisibility(View.VISIBLE);//显示蒙层
                    }
                    mHandler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    if (mTvSengMessge != null) {
                        mTvSengMessge.setEnabled(true);
                        mTvSengMessge.setText("发送短信验证码");
                        mTvMengceng.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Shows a cancelable message dialog whose OK only dismisses it; it is used both for input
     * validation messages and for server failures.
     */
    public void showNeterror(Context context, String mssage) {
        ok_Dialog = new Ok_Dialog(context, new DialogClick() {
            @Override
            public void dialogOk() {
                ok_Dialog.dismiss();
            }

            @Override
            public void dialogCancel() {
            }
        }, mssage);

        ok_Dialog.setCancelable(true);
        ok_Dialog.setCanceledOnTouchOutside(true);
        ok_Dialog.show();
    }

    /**
     * The typed number must be non-empty and pass Utils.isMobile; otherwise a dialog is shown and
     * nothing is sent. With a phone already stored, changePhone is used; otherwise a bind request
     * with ref=bind asks for a code.
     */
    @OnClick({R.id.back, R.id.tv_seng_messge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_seng_messge:
                String phone = mEdtPhone.getText().toString().trim();
                if ("".equals(phone)) {
                    showNeterror(this, "请输入手机号码");
                    return;
                }
                if (!Utils.isMobile(phone)) {
                    showNeterror(this, "您输入的手机号码不正确!");
                    return;
                }
                if(!Utils.isStringNullOrEmpty(HttpData.getPhone())) {
                    changePhone();
                } else {
                    UITools.hideSoftKeyBoard();
                    swh = false;
                    RequestParams param = HttpClient.getRequestParams(phone);
                    param.add("phone", phone);
                    param.add("ref", "bind");

                    // On success, any earlier code view is detached before a new one is added, so
                    // repeated sends don't stack overlays, and the countdown restarts from now.
                    // Result 4005 leads to the already-bound warning; other failures show a
                    // generic busy message.
                    new HttpClient(HttpData.Patient + "bind", param, BindResult.class, new IHttpResponse<BindResult>() {
                        @Override
                        public void onHttpResponse(BindResult result) {
                            Log.d("TAG", "返回：" + result.result);

                            if (result.isSuccess()) {
                                if (codeView != null && codeView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) codeView.getParent()).removeView(codeView);
                                }
                                codeView = addMaskViewCenter(new IdentifyingCodeView(LoginActivity.this, LoginActivity.this, swh, mEdtPhone.getText().toString().trim()));

                                codeView.setVisibility(View.VISIBLE);
                                lastSendCodeTime = System.currentTimeMillis();
                                mHandler.sendEmptyMessage(100);
                            } else if(result.result == 4005) {
                                showTipError();
                            } else {
                                showNeterror(LoginActivity.this, "网络繁忙，请稍后重试。");
                            }
                        }
                    }).showProgerss();
                }
                break;
        }
    }

    /**
     * A completed task started from the home screen closes this screen and notifies Main_Home; a
     * completed login without that task opens DailyManagerActivity; anything else just closes.
     * fromTask is cleared so a later launch does not repeat the home-screen callback.
     */
    public void finishActivity() {
        if (taskCompleted && fromTask) { // 旧版首页的任务 299: 回到首页, 换手机则首页按新会员重新加载
            fromTask = false;
            finish();
            // After a phone switch Main_Home only gets a flag to reload for the new member instead
            // of the task-completed call.
            if (swh)
                Main_Home.instance.memeberIdChanged = true;
            else
                Main_Home.instance.onCompletedTaskAndFinishUI(TaskManager.instance.getTask(299), 100);
        } else if (taskCompleted) {
            changeData();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (fromTask && !taskCompleted) { // 旧版首页的任务 299 未完成就返回: 首页取消该任务
            fromTask = false;
            Main_Home.instance.onCancelTask(TaskManager.instance.getTask(299));
        }
        super.finish();
    }

    public void changeData() {
        startActivity(new Intent(LoginActivity.this, DailyManagerActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the code view is visible, the back key only hides it and returns without calling
        // super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && codeView != null && codeView.getVisibility() == View.VISIBLE) { //返回键
            codeView.setVisibility(View.GONE);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCallback(String code) {
        if (code.equals("0")) {
            codeView.setVisibility(View.GONE);
            showTipSuccess();
        } else {
            codeView.setVisibility(View.GONE);
            submit();
        }
    }

    /**
     * Only on success are the member id and phone stored in HttpData, which makes the next
     * send-code tap take the changePhone path. Failures show the server's description in a toast.
     */
    private void submit() {
        final String phone = mEdtPhone.getText().toString().trim();

        RequestParams param = HttpClient.getRequestParams(phone);
        param.add("phone", phone);
        param.add("ref", "submit");

        new HttpClient(HttpData.Patient + "bind", param, BindResult.class, new IHttpResponse<BindResult>() {
            @Override
            public void onHttpResponse(BindResult result) {
                if (result.isSuccess()) {
                    HttpData.setMemberID(result.member_id);
                    HttpData.setPhone(phone);
                    showTipSuccess();
                } else {
                    AllCustomToast.showShortToast(LoginActivity.this, result.des, Gravity.TOP);
                }
            }
        }).showProgerss();
    }

    /**
     * Confirming sets taskCompleted before calling finishActivity, which needs that flag to choose
     * its path; the content is placed by fractional centre positions.
     */
    private void showTipSuccess() {
        tip = addMaskViewCenter(new TipMaskView(this));
        HFViewGroup content = tip.getContent();

        content.hfAddView(HFImageView.hfCreate(this, R.drawable.loginprompt)).hfSetCenter(0.5, 0.374);
        content.hfAddView(HFTextView.hfCreate(this, "登录成功!", 15, 0xFF000000)).hfSetCenter(0.5, 0.700);
        content.hfAddView(HFTextView.hfCreate(this, "您的个人资料会保存在此手机号下",
                13, Color.argb(255, 102, 102, 102), false)).hfSetCenter(0.5, 0.770);

        content.hfAddView(HFTextView.hfCreate(this, "更换手机也可以找回了",
                13, Color.argb(255, 102, 102, 102), false)).hfSetCenter(0.5, 0.820);

        tip.setActionOK("知道了", 100, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.close();
                tip = null;

                LoginActivity.this.taskCompleted = true;
                finishActivity();
            }
        });
        tip.show();
    }

    /**
     * The two buttons carry tags 100 and 0; only the confirm button (tag 100) goes on to
     * changePhone, and cancel just closes the tip.
     */
    private void showTipError() {
        tip = addMaskViewCenter(new TipMaskView(this));
        HFViewGroup content = tip.getContent();

        content.hfAddView(HFImageView.hfCreate(this, R.drawable.loginprompt)).hfSetCenter(0.5, 0.374);
        content.hfAddView(HFTextView.hfCreate(this, "此手机号已绑定其他宝宝号!", 15, 0xFF000000)).hfSetCenter(0.5, 0.700);
        content.hfAddView(HFTextView.hfCreate(this, "登陆后将会切换资料",
                13, Color.argb(255, 102, 102, 102))).hfSetCenter(0.5, 0.760);

        tip.setActionYesNo("确认登录", "取消", 100, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.close();
                tip = null;

                if ((Integer) v.getTag() == 100) {
                    changePhone();
                }
            }
        });
        tip.show();
    }

    /**
     * swh is set before the request so the code view and finishActivity treat this as a phone
     * switch. On success the code view and countdown start as on the bind path.
     */
    private void changePhone() {
        swh = true;
        final String phone = mEdtPhone.getText().toString().trim();
        RequestParams param = HttpClient.getRequestParams(phone);
        param.add("phone", phone);
        param.add("ref", "swh");

        new HttpClient(HttpData.Patient + "swh_act", param, BindResult.class, new IHttpResponse<BindResult>() {
            @Override
            public void onHttpResponse(BindResult result) {

                if (result.isSuccess()) {
                    if (codeView != null && codeView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) codeView.getParent()).removeView(codeView);
                    }
                    codeView = addMaskViewCenter(new IdentifyingCodeView(LoginActivity.this, LoginActivity.this, swh, mEdtPhone.getText().toString().trim()));
                    codeView.setVisibility(View.VISIBLE);
                    lastSendCodeTime = System.currentTimeMillis();
                    mHandler.sendEmptyMessage(100);
                } else {
                    AllCustomToast.showShortToast(LoginActivity.this, result.des, Gravity.TOP);
                }
            }
        }).showProgerss();
    }
}
