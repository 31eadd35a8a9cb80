/*
 * Binds a phone number to the member through SMS code verification, with a separate "switch" flow
 * when a phone is already stored or the server reports the number as taken (result 4005). The
 * first request sends a code, then shows an IdentifyingCodeView and starts a 60-second countdown
 * on the send button. The code view reports the entered code through onCallback, and the swh flag
 * decides whether it is checked against "swh_act" or "bind". The bind path needs a further
 * "submit" request. Either success stores the member id and phone, then shows a tip whose OK
 * button sets taskCompleted and calls finish. finish then chooses between flagging a member
 * change, reporting task 299 to Main_Home, or a plain close.
 */
package com.ralrirel.app.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;

import com.dorvirix.callback.Callback1;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFEditText;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.bean.Routine;
import com.ralrirel.http.HttpClient;
import com.ralrirel.http.HttpData;
import com.ralrirel.http.IHttpResponse;
import com.ralrirel.http.result.BindResult;
import com.ralrirel.task.TaskManager;
import com.ralrirel.view.IdentifyingCodeView;
import com.ralrirel.view.TitleBarView;
import com.ralrirel.view.dialogview.TipMaskView;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Callback1<String>
{
	/**
	 * Static, so it survives between instances; finish resets it once the task outcome has been
	 * reported.
	 */
	public static boolean fromTask;

	TitleBarView titleBarView;
	HFEditText txtPhone;
	IdentifyingCodeView codeView;
	HFButton btn;

	@Override
	protected void initContentView(Bundle savedInstanceState)
	{
		contentView.setBackgroundColor(0xfffff7f9);

		titleBarView = contentView.hfAddView(new TitleBarView(this, "输入手机号", Color.WHITE, 0xffff86a6, R.mipmap.icon_back_white,
				0, this));

		HFViewGroup inputLayer = contentView.hfAddView(new HFViewGroup(this));
		inputLayer.hfSetSize(1.0, 0.067).hfSetBackgroundColor(Color.WHITE).hfSetY(0.105);

		HFImageView icon = inputLayer.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_mobile));
		icon.hfSetCenter(0.072, 0.5);

		txtPhone = inputLayer.hfAddView(HFEditText.hfCreate(this, 12, Color.BLACK, InputType.TYPE_CLASS_NUMBER));
		txtPhone.hfSetSize(0.87, 1.0).hfSetX(0.13).hfSetY(0.05).hfSetBackgroundColor(Color.TRANSPARENT);
		txtPhone.setHint("请输入您的手机号");

		HFView line1 = inputLayer.hfAddView(new HFView(this));
		line1.hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1);

		HFView line2 = inputLayer.hfAddView(new HFView(this));
		line2.hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetBottom(1.0);

		btn = contentView.hfAddView(HFButton.hfCreate(this, "发送短信验证码", 2, this));
		btn.hfSetSize(0.92, 0.067).hfSetCenter(0.5, 0.239);
		btn.hfSetBackgroundColor(Color.argb(255, 255, 134, 166));
		btn.hfSetFillet(btn.getHeight() / 2);
		btn.hfSetTextColor(Color.WHITE);
		btn.hfSetTextSize(13);
	}

	@Override
	public void onClick(View v)
	{
		if (UITools.getHFTag(v) == 2)
		{
			final String phone = txtPhone.getText().toString().trim();

			// An invalid number only shows a message and sends no request.
			if (!Utils.isMobile(phone))
				UITools.showMessage(this, "您输入的手机号码不正确!");

			else if (!Utils.isStringNullOrEmpty(HttpData.getPhone()))
				changePhone();
			else
			{
				UITools.hideSoftKeyBoard();

				// Cleared so that the code entered next is verified through the bind endpoint, not
				// swh_act.
				swh = false;
				RequestParams param = HttpClient.getRequestParams(phone);
				param.add("phone", phone);
				param.add("ref", "bind");

				HttpClient client = new HttpClient(HttpData.Patient + "bind", param, BindResult.class,
						new IHttpResponse<BindResult>()
						{
							@Override
							public void onHttpResponse(BindResult t)
							{
								if (t.isSuccess())
								{
									// The code view is created once and then shown or hidden on
									// later sends.
									if (codeView == null)
										codeView = addMaskViewCenter(new IdentifyingCodeView(
												LoginActivity.this, LoginActivity.this));
									codeView.setVisibility(View.VISIBLE);
									lastSendCodeTime = System.currentTimeMillis();
									// Starts the countdown loop in mHandler, measured from
									// lastSendCodeTime.
									mHandler.sendEmptyMessage(100);
								} else if (t.result == 4005)
									showTipError();
								else
									UITools.showMessage(LoginActivity.this, t.des);
							}
						});
				client.showProgerss();
			}

		} else if (UITools.getHFTag(v) == 50001)
		{
			finish();
		}
	}

	private boolean taskCompleted;

	@Override
	public void finish()
	{
		// Case trace: a completed switch (swh and taskCompleted) goes to changeData without
		// reporting the task. Otherwise, when fromTask is set, the flag is reset, the activity
		// closes, and task 299, if present, is reported as completed with 100 or as cancelled
		// depending on taskCompleted. Every other case is a plain close.
		if (taskCompleted || fromTask)
		{
			if (swh && taskCompleted)
				changeData();
			else if (fromTask)
			{
				fromTask = false;
				super.finish();

				Routine task = TaskManager.instance.getTask(299);
				if (task != null)
				{
					if (taskCompleted)
						Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
					else
						Main_Home.instance.onCancelTask(task);
				}
			} else
				super.finish();
		} else
			super.finish();
	}

	public void changeData()
	{
		// Marks on Main_Home that the member id changed; it then calls super.finish to skip this
		// class's finish logic.
		Main_Home.instance.memeberIdChanged = true;
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the code view is visible, Back only hides it, so the user returns to the phone
		// field instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && codeView != null && codeView.getVisibility() == View.VISIBLE)
		{
			codeView.setVisibility(View.GONE);
			return false;
		} else
			return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onCallback(final String code)
	{
		final String phone = txtPhone.getText().toString().trim();

		// swh is set in changePhone, so a code received after a switch request is verified by
		// swh_act, which stores the member directly.
		if (swh)
		{
			RequestParams param = HttpClient.getRequestParams(phone);
			param.add("phone", phone);
			param.add("captcha", code);
			param.add("ref", "check");

			HttpClient client = new HttpClient(HttpData.Patient + "swh_act", param, BindResult.class,
					new IHttpResponse<BindResult>()
					{
						@Override
						public void onHttpResponse(BindResult t)
						{
							if (t.isSuccess())
							{
								codeView.setVisibility(View.GONE);
								HttpData.setMemberID(t.member_id);
								HttpData.setPhone(phone);
								showTipSuccess();
							} else
								UITools.showMessage(LoginActivity.this, t.des);
						}
					});
			client.showProgerss();
			return;
		}

		RequestParams param = HttpClient.getRequestParams(phone);
		param.add("phone", phone);
		param.add("captcha", code);
		param.add("ref", "check");

		HttpClient client = new HttpClient(HttpData.Patient + "bind", param, BindResult.class,
				new IHttpResponse<BindResult>()
				{
					@Override
					public void onHttpResponse(BindResult t)
					{
						if (t.isSuccess())
						{
							codeView.setVisibility(View.GONE);
							// The bind path stores the member id only after a second request with
							// ref "submit".
							submit();
						} else
							UITools.showMessage(LoginActivity.this, t.des);
					}
				});
		client.showProgerss();
	}

	private void submit()
	{
		final String phone = txtPhone.getText().toString().trim();

		RequestParams param = HttpClient.getRequestParams(phone);
		param.add("phone", phone);
		param.add("ref", "submit");

		HttpClient client = new HttpClient(HttpData.Patient + "bind", param, BindResult.class,
				new IHttpResponse<BindResult>()
				{
					@Override
					public void onHttpResponse(BindResult t)
					{
						if (t.isSuccess())
						{
							HttpData.setMemberID(t.member_id);
							HttpData.setPhone(phone);
							showTipSuccess();
						} else
							UITools.showMessage(LoginActivity.this, t.des);
					}
				});
		client.showProgerss();
	}

	private TipMaskView tip;

	private void showTipSuccess()
	{
		// Each call adds a new mask view; tip keeps the latest one so the button handler can close
		// it.
		tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup tipView = tip.getContent();

		HFImageView icon = tipView.hfAddView(HFImageView.hfCreate(this, R.mipmap.loginprompt));
		icon.hfSetCenter(0.5, 0.374);

		HFTextView textView = tipView.hfAddView(HFTextView.hfCreate(this, "登录成功!", 15, 0xff000000));
		textView.hfSetCenter(0.5, 0.7);

		textView = tipView.hfAddView(HFTextView.hfCreate(this, "您的个人资料会保存在此手机号下", 13, Color
				.argb(255, 102, 102, 102), false));
		textView.hfSetCenter(0.5, 0.77);

		textView = tipView.hfAddView(HFTextView.hfCreate(this, "更换手机也可以找回了", 13,
				Color.argb(255, 102, 102, 102), false));
		textView.hfSetCenter(0.5, 0.82);

		tip.setActionOK("知道了", 100, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				tip.close();
				tip = null;
				// Setting taskCompleted before finish makes finish take its completed branch.
				taskCompleted = true;
				finish();
			}
		});

		tip.show();
	}

	private boolean swh;

	private void showTipError()
	{
		tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup tipView = tip.getContent();

		HFImageView icon = tipView.hfAddView(HFImageView.hfCreate(this, R.mipmap.loginprompt));
		icon.hfSetCenter(0.5, 0.374);

		HFTextView textView = tipView.hfAddView(HFTextView.hfCreate(this, "此手机号已绑定其他宝宝号!", 15, 0xff000000));
		textView.hfSetCenter(0.5, 0.7);

		textView = tipView.hfAddView(HFTextView.hfCreate(this, "登陆后将会切换资料", 13,
				Color.argb(255, 102, 102, 102)));
		textView.hfSetCenter(0.5, 0.76);

		tip.setActionYesNo("确认登录", "取消", 100, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				tip.close();
				tip = null;
				// Tag 100 matches the first button given to setActionYesNo; the other button only
				// closes the tip.
				if ((Integer) v.getTag() == 100)
					changePhone();
			}
		});

		tip.show();
	}

	private void changePhone()
	{
		// Set before the request so that a later onCallback uses the switch endpoint even if this
		// request fails.
		swh = true;
		final String phone = txtPhone.getText().toString().trim();

		RequestParams param = HttpClient.getRequestParams(phone);
		param.add("phone", phone);
		param.add("ref", "swh");

		HttpClient client = new HttpClient(HttpData.Patient + "swh_act", param, BindResult.class,
				new IHttpResponse<BindResult>()
				{
					@Override
					public void onHttpResponse(BindResult t)
					{
						if (t.isSuccess())
						{
							if (codeView == null)
								codeView = addMaskViewCenter(new IdentifyingCodeView(LoginActivity.this, LoginActivity.this));
							codeView.setVisibility(View.VISIBLE);
							lastSendCodeTime = System.currentTimeMillis();
							mHandler.sendEmptyMessage(100);
						} else
							UITools.showMessage(LoginActivity.this, t.des);
					}
				});
		client.showProgerss();
	}

	// 重新获取验证码
	long lastSendCodeTime;
	/**
	 * Drives the resend countdown by re-posting message 100 every second until 60 seconds have
	 * passed since lastSendCodeTime.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 100)
			{
				// The cast applies to the elapsed milliseconds before dividing, so 15,400 ms gives
				// 15 and now is 45. Once 60,000 ms have passed, now is 0 or less and the button is
				// re-enabled.
				int now = 60 - (int) (System.currentTimeMillis() - lastSendCodeTime) / 1000;
				if (now > 0)
				{
					// The button stays disabled while the countdown runs, so no new code can be
					// requested.
					btn.setEnabled(false);
					btn.setText("发送短信验证码(" + now + "秒后可再次发送)");
					mHandler.sendEmptyMessageDelayed(100, 1000);
				} else
				{
					btn.setEnabled(true);
					btn.setText("发送短信验证码");
				}
			}
		}
	};
}
