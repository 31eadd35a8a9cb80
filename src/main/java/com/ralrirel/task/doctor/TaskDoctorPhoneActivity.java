/*
 * Collects a phone number, confirms it with an SMS code and links it to the current member, with a
 * separate switch path when the server reports the number as already bound. Tapping the send
 * button posts ref "bind" to the bind endpoint. On success it opens the shared IdentifyingCodeView
 * and starts a 60-second resend countdown driven by mHandler. The code panel calls back into
 * onCallback, which checks the code against either the bind or the swh_act endpoint, depending on
 * the swh flag. Both paths end in showTipSuccess, whose OK button sets taskCompleted, and finish()
 * goes through changeData only on the switch path.
 */
package com.ralrirel.task.doctor;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;

import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFEditText;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.BindResult;
import com.ralrirel.app.ui.base.IdentifyingCodeView;
import com.ralrirel.app.ui.base.TitleBarView;
import com.ralrirel.app.ui.base.TipMaskView;

public class TaskDoctorPhoneActivity extends BaseActivity implements
        View.OnClickListener, Callback1<String> {

    /**
     * Created lazily on the first successful code request and after that only shown or hidden, so
     * the bind and switch paths reuse one instance.
     */
    IdentifyingCodeView codeView;

    private HFEditText txtPhone;
    HFButton btn;
    /**
     * Millisecond timestamp of the last accepted code request; the countdown in mHandler measures
     * elapsed time from it.
     */
    long lastSendCodeTime;
    /**
     * Set only when the success tip is dismissed; together with swh it makes finish() take the
     * changeData branch.
     */
    private boolean taskCompleted;

    private TipMaskView tip;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        HFViewGroup root = super.contentView;
        root.hfSetBackgroundColor(0xfffff7f9);
        root.hfAddView(new TitleBarView(this, "输入手机号", Color.WHITE,
                Color.argb(255, 255, 134, 166), R.mipmap.icon_back_white, 0,
                this));

        root.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_helpcall))
                .hfSetCenter(0.5, 0.222);

        HFViewGroup viewGroup = root.hfAddView(new HFViewGroup(this))
                .hfSetSize(1, 0.067).hfSetBackgroundColor(Color.WHITE)
                .hfSetY(0.358);
        viewGroup.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_mobile))
                .hfSetCenter(0.072, 0.5);
        txtPhone = viewGroup
                .hfAddView(
                        HFEditText.hfCreate(this, 12, Color.BLACK,
                                InputType.TYPE_CLASS_NUMBER))
                .hfSetSize(0.87, 1).hfSetX(0.13).hfSetY(0.05)
                .hfSetBackgroundColor(0);

        txtPhone.setHint("请填写您用来接听电话的手机号码");

        // Read back in onClick through UITools.getHFTag to tell this button apart from other
        // clicks routed to the same listener.
        final int tag = 2;
        btn = root
                .hfAddView(HFButton.hfCreate(this, "发送短信验证码", tag, this))
                .hfSetSize(0.92, 0.067).hfSetCenter(0.5, 0.489)
                .hfSetBackgroundColor(Color.argb(255, 255, 134, 166));
        btn.hfSetFillet(btn.getHeight() / 2);
        btn.hfSetTextColor(Color.WHITE);
        btn.hfSetTextSize(13);

    }

    /**
     * Handles message code 100. Each message recomputes the remaining seconds from
     * lastSendCodeTime and reposts itself one second later until the count reaches zero, so a late
     * message still shows the right number.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 100) {
                // The cast applies to the elapsed milliseconds before the division. For example,
                // 15300 ms elapsed gives 15300 / 1000 = 15, so sec = 60 - 15 = 45; from 60000 ms
                // on, sec is zero or negative.
                final int sec = 60 - (int) (System.currentTimeMillis() - lastSendCodeTime) / 1000;
                if (sec > 0) {
                    // The button stays disabled while counting, which blocks a second send request
                    // before 60 seconds have passed.
                    btn.setEnabled(false);
                    btn.setText("发送短信验证码(" + sec + "秒后可再次发送)");
                    mHandler.sendEmptyMessageDelayed(100, 1000);// 1s后刷新
                } else {
                    // At zero or below the loop stops posting, and the button gets back its
                    // original label.
                    btn.setEnabled(true);
                    btn.setText("发送短信验证码");
                }
            }
        };
    };

    @Override
    public void onClick(View v) {
        // Tag 2 is the send-code button. Tag 50001 is the only other tag handled here, and it
        // closes the screen through the overridden finish().
        final int tag = UITools.getHFTag(v);
        if (tag == 2) {
            final String phone = txtPhone.getText().toString().trim();
            // An invalid number stops here with a message, before any request is sent or swh is
            // changed.
            if (!Utils.isMobile(phone)) {
                UITools.showMessage(this, "您输入的手机号码不正确!");
                return;
            }
            // Reset so that every new send starts on the bind path, even after an earlier switch
            // attempt on this screen.
            swh = false;
            RequestParams param = HttpClient.getRequestParams(phone);
            param.add("phone", phone);
            param.add("ref", "bind");
            // First step of the bind flow: ref "bind" asks for a code, and the later "check" and
            // "submit" calls use the same endpoint.
            new HttpClient(HttpData.Patient + "bind", param, BindResult.class,
                    new IHttpResponse<BindResult>() {

                        @Override
                        public void onHttpResponse(BindResult result) {
                            if (result.isSuccess()) {
                                if (codeView == null) {
                                    codeView = addMaskViewCenter(new IdentifyingCodeView(
                                            TaskDoctorPhoneActivity.this,
                                            TaskDoctorPhoneActivity.this));
                                }
                                codeView.setVisibility(View.VISIBLE);
                                // The countdown starts only once the server accepts the request,
                                // so a failed request leaves the button usable.
                                lastSendCodeTime = System.currentTimeMillis();
                                mHandler.sendEmptyMessage(100);

                            } else {
                                // Result 4005 means the number is already bound. Instead of an
                                // error message, the user gets a yes/no tip that offers switching;
                                // any other failure shows the server's des text.
                                if (result.result == 4005) {// 已绑定

                                    showTipError();

                                } else {
                                    UITools.showMessage(
                                            TaskDoctorPhoneActivity.this,
                                            result.des);
                                }
                            }
                        }
                    }).showProgerss();

        } else if (tag == 50001) {
            finish();
        }
    }

    /**
     * Both conditions are needed. A completed bind path leaves swh false and closes normally,
     * while only a completed switch goes through changeData.
     */
    @Override
    public void finish() {
        if (taskCompleted && swh) {
            changeData();
        } else {
            super.finish();
        }
    }

    /**
     * Sets memeberIdChanged on the static Main_Home.instance and then closes; it needs that
     * instance to be non-null.
     */
    public void changeData() {
        Main_Home.instance.memeberIdChanged = true;
        super.finish();
    }

    /**
     * Back while the code panel is visible only hides the panel and returns false without calling
     * super.onKeyDown, so the screen stays open. Any other key, or back while the panel is hidden
     * or not yet created, uses the inherited handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && codeView != null
                && codeView.getVisibility() == View.VISIBLE) {
            codeView.setVisibility(View.GONE);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Receives the code entered in IdentifyingCodeView, which gets this activity as its callback.
     * On the switch path, swh_act checks the code and returns the member id directly; on the bind
     * path, the code check is followed by a separate submit call.
     */
    @Override
    public void onCallback(String code) {
        final String phone = txtPhone.getText().toString().trim();
        if (swh) {
            RequestParams param = HttpClient.getRequestParams(phone);
            param.add("phone", phone);
            param.add("captcha", code);
            param.add("ref", "check");
            new HttpClient(HttpData.Patient + "swh_act", param,
                    BindResult.class, new IHttpResponse<BindResult>() {

                        @Override
                        public void onHttpResponse(BindResult result) {
                            if (result.isSuccess()) {
                                codeView.setVisibility(View.GONE);
                                HttpData.setMemberID(result.member_id);
                                HttpData.setPhone(phone);
                                showTipSuccess();
                            } else {
                                UITools.showMessage(
                                        TaskDoctorPhoneActivity.this,
                                        result.des);
                            }
                        }

                    }).showProgerss();
        } else {
            RequestParams param = HttpClient.getRequestParams(phone);
            param.add("phone", phone);
            param.add("captcha", code);
            param.add("ref", "check");
            new HttpClient(HttpData.Patient + "bind", param, BindResult.class,
                    new IHttpResponse<BindResult>() {

                        @Override
                        public void onHttpResponse(BindResult result) {
                            if (result.isSuccess()) {
                                codeView.setVisibility(View.GONE);
                                // Once the code is accepted on the bind path, submit sends the
                                // final ref "submit" request, which returns the member id.
                                submit();
                            } else {
                                UITools.showMessage(
                                        TaskDoctorPhoneActivity.this,
                                        result.des);
                            }
                        }

                    }).showProgerss();
        }
    }

    /**
     * Last step of the bind flow, run only after the code check succeeds; it reads the phone field
     * again instead of taking the checked number as a parameter.
     */
    private void submit() {
        final String phone = txtPhone.getText().toString().trim();
        RequestParams param = HttpClient.getRequestParams(phone);
        param.add("phone", phone);
        param.add("ref", "submit");
        new HttpClient(HttpData.Patient + "bind", param, BindResult.class,
                new IHttpResponse<BindResult>() {

                    @Override
                    public void onHttpResponse(BindResult result) {
                        if (result.isSuccess()) {
                            HttpData.setMemberID(result.member_id);
                            HttpData.setPhone(phone);
                            showTipSuccess();
                        } else {
                            UITools.showMessage(TaskDoctorPhoneActivity.this,
                                    result.des);
                        }
                    }

                }).showProgerss();
    }

    /**
     * Builds and shows a new success mask on each call; its OK button is the only place where
     * taskCompleted becomes true.
     */
    private void showTipSuccess() {
        tip = addMaskViewCenter(new TipMaskView(this));
        HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(this, R.mipmap.loginprompt))
                .hfSetCenter(0.5, 0.374);
        content.hfAddView(
                HFTextView.hfCreate(this, "登录成功!", 15, Color.BLACK)).hfSetCenter(
                0.5, 0.7);
        content.hfAddView(
                HFTextView.hfCreate(this, "您的个人资料会保存在此手机号下", 13,
                        Color.argb(255, 102, 102, 102), false)).hfSetCenter(0.5,
                0.77);
        content.hfAddView(
                HFTextView.hfCreate(this, "更换手机也可以找回了", 13,
                        Color.argb(255, 102, 102, 102), false)).hfSetCenter(0.5,
                0.82);
        tip.setActionOK("知道了", 100, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tip.close();
                tip = null;
                // Must be set before finish(), because the override reads it to choose between
                // changeData and a plain close.
                taskCompleted = true;
                finish();
            }
        });
        tip.show();
    }

    /**
     * Shown for result 4005 as a yes/no mask. Confirming (tag 100) starts the switch flow, and
     * cancelling (tag 0) only closes the mask.
     */
    private void showTipError() {
        tip = addMaskViewCenter(new TipMaskView(this));
        HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(this, R.mipmap.loginprompt))
                .hfSetCenter(0.5, 0.374);
        content.hfAddView(
                HFTextView.hfCreate(this, "此手机号已绑定其他宝宝号!", 15, Color.BLACK)).hfSetCenter(
                0.5, 0.7);
        content.hfAddView(HFTextView.hfCreate(this, "登陆后将会切换资料", 13,
                        Color.argb(255, 102, 102, 102))).hfSetCenter(0.5, 0.76);
        tip.setActionYesNo("确认登录", "取消", 100, 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tip.close();
                tip = null;
                // Both buttons close the tip first; the clicked view's tag then tells confirm from
                // cancel.
                if (((Integer) v.getTag()).intValue() == 100) {
                    changePhone();
                }
            }
        });
        tip.show();
    }

    /**
     * True while the switch flow is active. It is set by changePhone, cleared by each new send
     * tap, and read by onCallback and finish().
     */
    private boolean swh;

    /**
     * Requests a code for switching to the account already bound to this number, through swh_act
     * with ref "swh". On success it opens the same code panel and countdown as the bind path.
     */
    private void changePhone() {
        // Set before the request is sent, so it stays true even if the request fails, until the
        // next send tap resets it.
        swh = true;
        final String phone = txtPhone.getText().toString().trim();
        RequestParams param = HttpClient.getRequestParams(phone);
        param.add("phone", phone);
        param.add("ref", "swh");
        new HttpClient(HttpData.Patient + "swh_act", param, BindResult.class,
                new IHttpResponse<BindResult>() {

                    @Override
                    public void onHttpResponse(BindResult result) {
                        if (result.isSuccess()) {
                            if (codeView == null) {
                                codeView = addMaskViewCenter(new IdentifyingCodeView(
                                        TaskDoctorPhoneActivity.this,
                                        TaskDoctorPhoneActivity.this));
                            }
                            codeView.setVisibility(View.VISIBLE);
                            lastSendCodeTime = System.currentTimeMillis();
                            mHandler.sendEmptyMessage(100);

                        } else {
                            UITools.showMessage(TaskDoctorPhoneActivity.this,
                                    result.des);
                        }
                    }

                }).showProgerss();
    }
}
