/*
 * Lets the user write a question for doctors, pick the husband's and wife's ages, and post it to
 * the server. onCreate binds the views, opens the keyboard on the subject field after a short
 * delay, styles and wires the buttons, and reports a module click. The picker callbacks store the
 * ages in fields that submitAsk reads later, and those fields stay empty if no age is picked.
 * After a successful submit the screen shows a tip mask whose button closes it, or it opens
 * FreeaskLogin when no phone number is known.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.dialog.DataLoadDialog;
import com.ralrirel.app.dialog.PickerDialog;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.KeyBoardUtils;

public class FreeaskDoctor extends BaseActivity  {

	private TextView title;
	private ImageButton backButton;


	private EditText editText_one, editText_two;
	private Button button;


	// 丈夫年龄
	// 妻子年龄
	private String manAge = "";
	/**
	 * Both ages hold the picker text with the 岁 suffix stripped, so "30岁" is stored as "30".
	 */
	private String womenAge = "";


	private TextView manView, womenView;
	private RelativeLayout manLayout, womenLayout;


    private TipMaskView tip ;

	/**
	 * Created in initView through initload, so submitMsg can show it and the response handler can
	 * dismiss it.
	 */
	private DataLoadDialog dataLoadDialog;


	/**
	 * Left empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	private void RequestBord() {

		// The Runnable is posted with a 400 ms delay, so the keyboard opens on the subject field
		// only after onCreate has returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyBoardUtils.openKeybord(editText_one, FreeaskDoctor.this);
			}
		}, 400);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freeasklayout);

        // initView must run first, because RequestBord, initData and initListener all use the
        // fields it assigns and would hit null views otherwise.
        initView();

        RequestBord();

        initData();

        initListener();

        clickResponse();


    }


    /***
     * 上报“问医生”模块的点击
     */
    private void clickResponse() {

        // Starts from the shared user parameters and adds the module name; a failed response is
        // ignored and only success is logged.
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("name", "ask");

        new HttpClient(HttpData.Patient + "v2/module/click", params, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult data) {
                if (data.isSuccess()) {
                    Log.d("TAG","成功相应");
                }
            }
        });
    }


    private void showTipSuccess() {
		// The OK action below calls finish, so dismissing the tip also closes this screen.
		tip = addMaskViewCenter(new TipMaskView(this));

		HFViewGroup content = tip.getContent();
		content.hfAddView(HFImageView.hfCreate(this, R.drawable.pic_medocbig)).hfSetCenter(0.5, 0.374);
		content.hfAddView(HFTextView.hfCreate(this, "留言已发送给一大波医生", 13, Color.argb(0xff, 0x66, 0x66, 0x66), false)).hfSetCenter(0.5, 0.7);
		content.hfAddView(HFTextView.hfCreate(this, "30分钟内必回复，回复后在消息列表有提醒,", 13, Color.argb(0xff, 0x66, 0x66, 0x66), false)).hfSetCenter(0.5, 0.77);
		content.hfAddView(HFTextView.hfCreate(this, "同时也会短信通知你。", 13, Color.argb(0xff, 0x66, 0x66, 0x66), false)).hfSetCenter(0.5, 0.82);

		tip.setActionOK("知道了", 100, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		tip.show();
	}



	private void initload() {
		dataLoadDialog = new DataLoadDialog(FreeaskDoctor.this);
	}

	private void initView() {
		initload();
		editText_one = (EditText) findViewById(R.id.edit_one);
		editText_two = (EditText) findViewById(R.id.edit_two);
		// Both inputs get the same hint color from resources.
		editText_one.setHintTextColor(getResources().getColor(R.color.hintcolor));
		editText_two.setHintTextColor(getResources().getColor(R.color.hintcolor));
		button = (Button) findViewById(R.id.ensure);

		manLayout = (RelativeLayout) findViewById(R.id.manlayout);
		womenLayout = (RelativeLayout) findViewById(R.id.womenlayout);
		manView = (TextView) findViewById(R.id.man_age);
		womenView = (TextView) findViewById(R.id.women_age);

		backButton = (ImageButton) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);

	}

	private void initData() {
		// Swaps the background and text color on press and release; returning false lets the event
		// continue, so the click listener set in initListener still runs submitMsg.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundResource(R.drawable.round_focuse);
					button.setTextColor(getResources().getColor(R.color.yellow));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					button.setBackgroundResource(R.drawable.shape_circular_yellow);
					button.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
		});

        title.setText("免费问医生");

	}


	/***
	 * 丈夫
	 */
	private void showPicker_man() {
		PickerDialog life = new PickerDialog(FreeaskDoctor.this, new YjDialogClick() {

			@Override
			public void okClick() {
			}

			@Override
			public void cancelClick() {
			}

            @Override
			public void title(String s) {
                // The dialog starts at "25岁", but manAge changes only when this callback fires;
                // for example "30岁" becomes "30" and the label shows "30岁" again.
                manAge = s.replace("岁", "");
                Log.d("TAG", "丈夫的年龄：" + manAge);
                manView.setText(manAge + "岁");
            }

        }, "设置丈夫的年龄", "25岁");
        life.show();
    }


    /***
     * 妻子
     */
    private void showPicker_women() {
        PickerDialog life = new PickerDialog(FreeaskDoctor.this, new YjDialogClick() {

            @Override
            public void okClick() {}

            @Override
            public void cancelClick() {}

            @Override
            public void title(String s) {
                // Same stripping as for the husband, for example "23岁" becomes "23"; the dialog
                // starts at "23岁".
                womenAge = s.replace("岁","");
                womenView.setText(womenAge + "岁");
            }

		}, "设置妻子的年龄", "23岁");
		life.show();
	}

	private void initListener() {

		manLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Log.d("TAG", "丈夫的年龄");
				showPicker_man();
			}
		});

		womenLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showPicker_women();
			}
		});


		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before finishing, then plays the button sound.
				KeyBoardUtils.closeKeybord(editText_one, FreeaskDoctor.this);
                MediaTools.play(FreeaskDoctor.this, R.raw.btn);
				finish();

			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                submitMsg();
            }

        });
    }

    private void submitMsg() {
        // Only the subject field is checked: 7 characters show the toast and stop here, 8 or more
        // go on. The content field may be empty.
        if (editText_one.getText().toString().length() < 8) {
            AllCustomToast.showShortToast(this, "不能少于8个字哦~", 0x11);
        } else {
            // The loading dialog is shown before the request, and both response branches dismiss
            // it.
            dataLoadDialog.show();
            submitAsk();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, whether through back, submit or leaving
        // the app.
        KeyBoardUtils.closeKeybord(editText_one, FreeaskDoctor.this);
    }


    private void submitAsk() {
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("subject", editText_one.getText().toString());
        params.add("content", editText_two.getText().toString());
        // The ages are sent as stored, including empty strings when a picker was never used.
        params.add("man_age", manAge);
        params.add("wife_age", womenAge);

        new HttpClient(HttpData.Patient + "v2/consult/submit", params, HttpResult.class, new IHttpResponse<HttpResult>() {

            @Override
            public void onHttpResponse(HttpResult result) {
                if (result.isSuccess()) {

                    // Increments the app-wide count, then asks the fragment held by
                    // DailyManagerActivity.instance to refresh, so both static instances must be
                    // set when this runs.
                    MainApplication.instance.dudu_count = MainApplication.instance.dudu_count + 1;
                    DailyManagerActivity.instance.beiyunbaoFragment.duduCount();
                    KeyBoardUtils.closeKeybord(editText_one, FreeaskDoctor.this);
                    dataLoadDialog.dismiss();
                    // With a stored phone number the success tip is shown; with none the user is
                    // sent to FreeaskLogin and this screen closes.
                    if (!Utils.isStringNullOrEmpty(HttpData.getPhone())) {
                        showTipSuccess();
                    } else {
                        startActivity(new Intent(FreeaskDoctor.this, FreeaskLogin.class));
                        finish();
                    }
                } else {
                    dataLoadDialog.dismiss();
                    // On failure the server's des message is shown as a toast and the user can
                    // edit and submit again.
                    Toast.makeText(FreeaskDoctor.this, result.des, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
