/*
 * Full-screen dialog for entering a six-digit SMS code. A numeric edit field under the white card
 * receives the keystrokes, and each change is mirrored into six box labels. When all six boxes are
 * filled, the code goes to panduanDialog. With no phone, it is handed straight to the callback;
 * otherwise it is posted with the phone to one of two endpoints. Success calls back with "0" or
 * "1", and failure shows the error label. Becoming visible resets the boxes and raises the
 * keyboard; hiding drops the keyboard.
 */
package com.ralrirel.app.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvirix.view.HFEditText;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.UITools;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.interfaces.Callback1;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.BindResult;

public class IdentifyingCodeView extends HFViewGroup implements View.OnClickListener, TextWatcher {

    private HFTextView[] numbs = new HFTextView[6];
    /**
     * Number of filled boxes, from 0 to 6; the next digit goes into numbs[numIndex].
     */
    private int numIndex;
    private HFTextView code;
    private String phone;
    /**
     * Only matters when a phone is set: true posts the code to swh_act, false posts it to bind.
     */
    private boolean swh;
    /**
     * The previous text of txt, compared by length to tell typing from deleting.
     */
    private String lastText = "";
    private HFEditText txt;
    private Callback1<String> onInputCodeCallback;

    public IdentifyingCodeView(Context context, Callback1<String> onInputCodeCallback,boolean swh,String phone) {
        super(context);
        this.onInputCodeCallback = onInputCodeCallback;
        this.swh = swh;
        this.phone = phone;
        initViews();
    }

    // 旧版调用: 不带手机号, 输入的验证码直接交给调用者校验
    public IdentifyingCodeView(Context context, Callback1<String> onInputCodeCallback) {
        this(context, onInputCodeCallback, false, null);
    }

    private void initViews() {
        hfSetSize(UITools.screenWidth, UITools.screenHeight);
        hfSetBackgroundColor(Color.argb(200, 0, 0, 0));
        setClipChildren(false);
        setClickable(true);

        // Added before root, so the card draws over it; the field only collects input and holds
        // focus.
        txt = hfAddView(HFEditText.hfCreate(getContext(), 10, 0, InputType.TYPE_CLASS_NUMBER))
                .hfSetSize(100, 20)
                .hfSetCenter(0.5, 0.395);
        txt.addTextChangedListener(this);

        HFViewGroup root = hfAddView(new HFViewGroup(getContext()))
                .hfSetSize(0.8666, 0.296)
                .hfSetCenter(0.5, 0.395)
                .hfSetBackgroundColor(0xffffffff)
                .hfSetFillet(20);
        root.setClipChildren(false);
        root.setClickable(true);
        root.setOnClickListener(this);

        root.hfAddView(HFImageView.hfCreate(getContext(), R.drawable.icon_message_light))
                .hfSetCenter(0.5, 0);

        root.hfAddView(HFTextView.hfCreate(getContext(), "请填入您手机接收到的短信验证码", 15, 0xff333333))
                .hfSetCenter(0.5, 0.281);

        HFTextView lbl = root.hfAddView(HFTextView.hfCreate(getContext(), "", 13, 0xff656565))
                .hfSetWidth(1.0)
                .hfSetCenter(0.5, 0.418)
                .hfSetGravity(Gravity.CENTER);
        // Needs at least one service entry; spaces are stripped from that entry's phone number.
        SpannableStringBuilder builder = new SpannableStringBuilder("短信接收有问题? 客户电话 " + ConfigManager.instance.service_List.get(0).ser_phone.replace(" ", ""));
        // Index 13 falls at the end of the fixed prefix, so the blue color covers the number that
        // follows it.
        builder.setSpan(new ForegroundColorSpan(0xff00aaee), 13, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lbl.setText(builder);

        root.hfAddView(new HFView(getContext()))
                .hfSetBackgroundColor(0xffcccccc)
                .hfSetSize((int) (root.getWidth() * 0.85), 2)
                .hfSetCenter(0.5, 0.552);

        code = root.hfAddView(HFTextView.hfCreate(getContext(), "验证码错误", 13, 0xfff05e48))
                .hfSetCenter(0.5, 0.6);
        code.setVisibility(INVISIBLE);

        for (int i = 0; i < numbs.length; ++i) {
            createItem(root, i);
        }

        // Starts gone; showing it is done by changing visibility, which triggers the reset in
        // onVisibilityChanged.
        setVisibility(GONE);
    }

    private void createItem(HFViewGroup root, int index) {
        int w = UITools.getWidthPercent(0.108);
        HFViewGroup item = root.hfAddView(new HFViewGroup(getContext()))
                .hfSetSize(w, w)
                .hfSetBackgroundColor(0xffcccccc);
        item.hfSetY(0.666);
        // Boxes step by w - 2, so neighbors overlap by 2 px and share one gray edge. Example with
        // w 40 and a root 600 wide: the step is 38, the first box sits at (600 - 228) / 2 = 186
        // and the second at 224.
        item.hfSetX((root.getWidth() - (w - 2) * numbs.length) / 2 + (w - 2) * index);

        // A white square 2 px smaller than the box, centered in it, leaves a 1 px gray border.
        item.hfAddView(new HFView(getContext()))
                .hfSetSize(item.getWidth() - 2, item.getHeight() - 2)
                .hfSetCenter(0.5, 0.5)
                .hfSetBackgroundColor(0xffffffff);

        numbs[index] = item.hfAddView(HFTextView.hfCreate(getContext(), "  ", 20, 0xff000000))
                .hfSetCenter(0.5, 0.5);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Reacts only to this view's own visibility change, not to an ancestor's.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                //show keyboard
                InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so the keyboard is hidden first to
                // make the toggle always show it.
                inputMgr.hideSoftInputFromWindow(txt.getWindowToken(), 0);
                inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

                //reset number
                numIndex = 0;
                for (int i = 0; i < numbs.length; ++i) {
                    numbs[i].setText("");
                }

                txt.requestFocus();

            }
            else {
                InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(txt.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //show keyboard
        txt.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same hide-then-toggle sequence as when showing, so a tap on the card always brings the
        // keyboard up.
        inputMgr.hideSoftInputFromWindow(txt.getWindowToken(), 0);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Growth fills the next box only while a box is free; for example, "12" becoming "123"
        // puts '3' into box 2. A non-digit last character leaves the boxes unchanged.
        if (s.length() > lastText.length() && numIndex < numbs.length) {
            char c = s.charAt(s.length() - 1);

            if (c >= '0' && c <= '9') {
                numbs[numIndex++].setText(String.valueOf(c));
            }
        }
        else if (s.length() < lastText.length() && numIndex > 0) {
            // Any shrink clears only the last filled box, even if several characters were removed
            // at once.
            numbs[--numIndex].setText("");
        }

        // Saved after every change, including ignored ones, so the next comparison uses the
        // field's real text.
        lastText = s.toString();

        //check input data
        if (numIndex == numbs.length) {
            // Joins the box texts in order, e.g. "1" through "6" become "123456".
            String str = "";
            for (int i = 0; i < numbs.length; ++i) {
                str += numbs[i].getText().toString();
            }

            panduanDialog(str);
        }
    }



    /**
     * 判断用户输入验证码
     */
    private void panduanDialog(String s) {
        // Without a phone, the code is not checked here; the caller receives it as typed.
        if (phone == null) {
            onInputCodeCallback.onCallback(s);
        } else if (swh){
            // Both server paths post the phone, the code as captcha, and ref=check; they differ
            // only in endpoint and success handling.
            RequestParams param = HttpClient.getRequestParams(phone);
            param.add("phone",phone);
            param.add("captcha",s);
            param.add("ref","check");
            new HttpClient(HttpData.Patient + "swh_act", param, BindResult.class, new IHttpResponse<BindResult>() {
                @Override
                public void onHttpResponse(BindResult result) {
                    if (result.isSuccess()) {
                        if (onInputCodeCallback != null) {
                            // On success, the returned member id and this phone are stored in
                            // HttpData before "0" is reported.
                            HttpData.setMemberID(result.member_id);

                        }
                        HttpData.setPhone(phone);
                        onInputCodeCallback.onCallback("0");
                    }
                    else {
                        // On failure the red error label is shown and the boxes keep their digits.
                        code.setVisibility(VISIBLE);
                    }
                }
            }).showProgerss();

        }else {
            RequestParams param = HttpClient.getRequestParams(phone);
            param.add("phone",phone);
            param.add("captcha",s);
            param.add("ref","check");
            new HttpClient(HttpData.Patient + "bind", param, BindResult.class, new IHttpResponse<BindResult>() {
                @Override
                public void onHttpResponse(BindResult result) {
                    if (result.isSuccess()) {
                        if (onInputCodeCallback != null) {
                            // "1" reports a successful bind; "0" comes from the swh_act path.
                            onInputCodeCallback.onCallback("1");
                        }
                    }
                    else {
                        code.setVisibility(VISIBLE);
                    }
                }
            }).showProgerss();
        }

    }

}
