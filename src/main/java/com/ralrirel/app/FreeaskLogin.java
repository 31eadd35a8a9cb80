/*
 * Screen that binds a phone number through an SMS code. The send button validates the number and
 * posts to "bind" with ref "bind". On success an IdentifyingCodeView mask opens and mHandler
 * starts a 60-second resend countdown on the same button; on code 4005 a yes/no mask offers to
 * switch, which posts to "swh_act" and reopens the code view in switch mode. The code view reports
 * back through onCallback: "0" goes straight to the success mask, and any other value first posts
 * to "bind" with ref "submit", storing the member id and phone. The success mask broadcasts
 * "DAILY", opens DailyManagerActivity and finishes. swh, codeView, lastSendCodeTime and tip are
 * shared across these callbacks.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.interfaces.Callback1;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.BindResult;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.ui.base.IdentifyingCodeView;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.app.utils.KeyBoardUtils;

public class FreeaskLogin extends BaseActivity  implements Callback1<String> {


    private ImageButton closeButton;

    private TipMaskView tip;

    private EditText numberEditText;

    private IdentifyingCodeView codeView;

    private Button button;

    /**
     * Millisecond timestamp taken when a code view opens; mHandler derives the remaining countdown
     * from it.
     */
    long lastSendCodeTime;
    /**
     * Passed into each IdentifyingCodeView when it is built, so it must hold the right mode before
     * the view is created: false for a normal bind, true after the user confirms a switch.
     */
    private boolean swh;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freeasklogin);

        initView();

        initData();

        initListener();

    }

    private void initView() {
        button = (Button) findViewById(R.id.ensure);
        closeButton = (ImageButton) findViewById(R.id.close);
        numberEditText = (EditText) findViewById(R.id.numberTxt);
    }

    private void initData() {

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setBackgroundResource(R.drawable.round_focuse);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    button.setBackgroundResource(R.drawable.shape_circular_yellow);
                }
                return false;
            }
        });


        numberEditText.setHintTextColor(getResources().getColor(R.color.hintcolor));

    }

    private void initListener() {


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strPhone = numberEditText.getText().toString().trim();
                if (!Utils.isMobile(strPhone)) {
                    Toast.makeText(FreeaskLogin.this, "您输入的手机号码不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset so that a switch confirmed earlier does not carry into a fresh bind.
                    swh = false;
                    RequestParams params = HttpClient.getRequestParams(strPhone);
                    params.add("phone", strPhone);
                    params.add("ref", "bind");
                    new HttpClient(HttpData.Patient + "bind", params, BindResult.class, new IHttpResponse<BindResult>() {

                        @Override
                        public void onHttpResponse(BindResult result) {
                            if (result.isSuccess()) {
                                // The previous code view is detached before a new one is added, so
                                // repeated sends do not stack masks.
                                if (codeView != null && codeView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) codeView.getParent()).removeView(codeView);
                                }
                                codeView = addMaskViewCenter(new IdentifyingCodeView(FreeaskLogin.this, FreeaskLogin.this, swh, numberEditText.getText().toString().trim()));
                                codeView.setVisibility(View.VISIBLE);
                                // The timestamp is set before message 100 so that the first tick
                                // reads about 60 seconds left.
                                lastSendCodeTime = System.currentTimeMillis();
                                mHandler.sendEmptyMessage(100);

                            } else if (result.result == 4005) {
                                // For result code 4005 the user is offered the switch dialog
                                // instead of a toast.
                                showTipError();
                            } else {
                                Toast.makeText(FreeaskLogin.this, result.des, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).showProgerss();
                }
            }


        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaTools.play(FreeaskLogin.this, R.raw.btn);
                KeyBoardUtils.closeKeybord(numberEditText, FreeaskLogin.this);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the code view is visible, Back only hides it and does not reach super, so the
        // activity stays open. Otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && codeView != null && codeView.getVisibility() == View.VISIBLE) {
            codeView.setVisibility(View.GONE);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 验证码重发倒计时，每秒刷新一次按钮
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {

                // The cast binds to the long difference before the division. For example, sent
                // 12,500 ms ago gives 12500 / 1000 = 12, so rtime is 48.
                int rtime = 60 - (int) (System.currentTimeMillis() - lastSendCodeTime) / 1000;
                if (rtime > 0) {
                    button.setEnabled(false);
                    button.setText(rtime + "秒后可以重发");
                    // Each tick reschedules itself one second later until rtime drops to 0 or
                    // below. Then the button is re-enabled and its label restored.
                    mHandler.sendEmptyMessageDelayed(100, 1000);

                } else {
                    button.setEnabled(true);
                    button.setText("发送短信验证码");
                }
            }
        }
    };


    @Override
    public void onCallback(String s) {
        // Called by the code view; s must be non-null here. "0" skips the submit request and goes
        // straight to the success mask, while any other value hides the view and calls submit.
        if (s.equals("0")) {
            codeView.setVisibility(View.GONE);
            showTipSuccess();
        } else {
            codeView.setVisibility(View.GONE);
            submit();
        }
    }

    /**
     * The phone is read again from the field and sent with ref "submit". On success the member id
     * and phone are stored in HttpData, which FreeaskDoctor later checks through getPhone.
     */
    private void submit() {
        final String s = numberEditText.getText().toString().trim();
        RequestParams params = HttpClient.getRequestParams(s);
        params.add("phone", s);
        params.add("ref", "submit");
        new HttpClient(HttpData.Patient + "bind", params, BindResult.class, new IHttpResponse<BindResult>() {

            @Override
            public void onHttpResponse(BindResult result) {
                if (result.isSuccess()) {
                    HttpData.setMemberID(result.member_id);
                    HttpData.setPhone(s);
                    showTipSuccess();
                } else {
                    Toast.makeText(FreeaskLogin.this, result.des, Toast.LENGTH_SHORT).show();
                }
            }
        }).showProgerss();
    }

    private void showTipSuccess() {
        tip = addMaskViewCenter(new TipMaskView(this));

        HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(this, R.drawable.pic_medocbig)).hfSetCenter(0.5, 0.374);
        content.hfAddView(HFTextView.hfCreate(this, "登录成功!", 15, Color.BLACK)).hfSetCenter(0.5, 0.7);
        content.hfAddView(HFTextView.hfCreate(this, "您的个人资料会保存在此手机号下", 13, Color.argb(0xff, 0x66, 0x66, 0x66), false)).hfSetCenter(0.5, 0.77);
        content.hfAddView(HFTextView.hfCreate(this, "更换手机也可以找回了", 13, Color.argb(0xff, 0x66, 0x66, 0x66), false)).hfSetCenter(0.5, 0.82);
        // Pressing OK broadcasts the "DAILY" action, closes the mask, clears tip, opens the home
        // activity and finishes this screen.
        tip.setActionOK("知道了", 100, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("DAILY");
                sendBroadcast(intent);
                tip.close();
                tip = null;

                onLogin();
                finish();

            }
        });
        tip.show();
    }

    /** 登录之后：打开首页 */
    protected void onLogin() {
        // Starts DailyManagerActivity; showTipSuccess calls it just before finish.
        Intent intent2 = new Intent(FreeaskLogin.this, DailyManagerActivity.class);
        startActivity(intent2);
    }

    private void showTipError() {
        tip = addMaskViewCenter(new TipMaskView(this));

        HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(this, R.drawable.pic_medocbig)).hfSetCenter(0.5, 0.374);
        content.hfAddView(HFTextView.hfCreate(this, "此手机号已绑定其他宝宝号!", 15, Color.BLACK)).hfSetCenter(0.5, 0.7);
        content.hfAddView(HFTextView.hfCreate(this, "登陆后将会切换资料", 13, Color.argb(0xff, 0x66, 0x66, 0x66))).hfSetCenter(0.5, 0.76);
        // The buttons carry tags 100 and 0, and the listener reads the tag to tell them apart.
        tip.setActionYesNo("确认登录", "取消", 100, 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tip.close();
                tip = null;
                // The mask is closed on either button. Only the tag 100 ("确认登录") goes on to
                // changePhone, while "取消" just dismisses.
                if ((Integer) v.getTag() == 100) {
                    changePhone();
                }
            }
        });
        tip.show();
    }

    private void changePhone() {
        // Set before the request, so the code view built on success is created in switch mode.
        swh = true;
        final String s = numberEditText.getText().toString().trim();
        RequestParams params = HttpClient.getRequestParams(s);
        params.add("phone", s);
        params.add("ref", "swh");
        // Posts to "swh_act" with ref "swh". On success it repeats the bind-success path: it
        // replaces the code view, stamps the time and starts the countdown.
        new HttpClient(HttpData.Patient + "swh_act", params, BindResult.class, new IHttpResponse<BindResult>() {

            @Override
            public void onHttpResponse(BindResult result) {

                if (result.isSuccess()) {
                    if (codeView != null && codeView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) codeView.getParent()).removeView(codeView);
                    }
                    codeView = addMaskViewCenter(new IdentifyingCodeView(FreeaskLogin.this, FreeaskLogin.this, swh, numberEditText.getText().toString().trim()));
                    codeView.setVisibility(View.VISIBLE);
                    lastSendCodeTime = System.currentTimeMillis();
                    mHandler.sendEmptyMessage(100);

                } else {
                    Toast.makeText(FreeaskLogin.this, result.des, Toast.LENGTH_SHORT).show();
                }

            }
        }).showProgerss();
    }

}
