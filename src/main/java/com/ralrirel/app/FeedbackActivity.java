/*
 * Collects a free-text feedback message and posts it to the server's feedback endpoint. onCreate
 * inflates the layout and then wires views, pressed-state backgrounds and click listeners, in that
 * order, because the later steps read the fields that initView assigns. The submit button checks
 * the text length before calling submitAsk. submitAsk shows the loading dialog, sends the text,
 * and on reply either closes the screen or shows the server's message.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.DataLoadDialog;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.KeyBoardUtils;
import com.ralrirel.app.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity {

    private EditText editText_one;
    private Button button;
    private ImageButton backButton;
    private DataLoadDialog dataLoadDialog;
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    /**
     * Schedules openKeybord on the main thread after the delay; editText_one must already be
     * assigned by initView when the task runs.
     */
    private void RequestBord() {
        //延迟800毫秒后弹出输入法
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyBoardUtils.openKeybord(editText_one, FeedbackActivity.this);
            }
        }, 800);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackayout);
        initView();
        initData();
        initListener();
    }

    /**
     * One dialog per activity, reused by every show and dismiss in submitAsk.
     */
    private void initload() {
        dataLoadDialog = new DataLoadDialog(this);
    }

    /**
     * initload runs first so dataLoadDialog exists before any submit click can reach submitAsk.
     */
    private void initView(){
        initload();
        editText_one = (EditText)findViewById(R.id.edit_one);
        editText_one.setHintTextColor(getResources().getColor(R.color.hintcolor));
        button = (Button)findViewById(R.id.ensure);
        backButton = (ImageButton)findViewById(R.id.back);

    }
    private void initData(){
        //按下与抬起时切换按钮背景
        button.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the event unconsumed, so the click listener set on the same
            // button in initListener still fires.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    button.setBackgroundResource(R.drawable.round_focuse);

                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    button.setBackgroundResource(R.drawable.shape_circular_yellow);
                }
                return false;
            }

        });
    }
    private void initListener(){

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(FeedbackActivity.this, R.raw.btn);//点击音效
                KeyBoardUtils.closeKeybord(editText_one,FeedbackActivity.this);
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length counts characters of the raw text, spaces included: 5 characters hits the
                // second branch, while 8 or more reaches submitAsk.
                if(editText_one.getText().toString().length() == 0){
                    Toast.makeText(FeedbackActivity.this,"请输入您的意见",Toast.LENGTH_SHORT).show();
                } else if(editText_one.getText().toString().length() < 8) {
                    ToastUtils.toastShow(FeedbackActivity.this,"意见不能少于8个字！");
                }else {
                    submitAsk();//上传反馈意见
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();

    }
    private void submitAsk(){
        dataLoadDialog.show();
        // Starts from HttpClient's shared user parameters and appends the typed text as content.
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("content",editText_one.getText().toString());
        new HttpClient(HttpData.Patient+ "feedback", params,HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult response) {
                // Both branches dismiss the dialog; on failure the activity stays open with the
                // text kept, so the user can resubmit.
                if(response.isSuccess()){
                    KeyBoardUtils.closeKeybord(editText_one,FeedbackActivity.this);
                    dataLoadDialog.dismiss();
                    Toast.makeText(FeedbackActivity.this,"谢谢您的反馈",Toast.LENGTH_SHORT).show();
                    FeedbackActivity.this.finish();

                } else {
                    dataLoadDialog.dismiss();
                    Toast.makeText(FeedbackActivity.this,response.des,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
