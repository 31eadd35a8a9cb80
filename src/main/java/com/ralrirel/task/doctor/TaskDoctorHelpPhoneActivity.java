/*
 * Collects a phone number for SMS notifications and logs the patient in with it. The send button
 * checks the number and calls "bind" with ref=bind. Success opens the code entry overlay and
 * starts a 60-second countdown on the button through mHandler. Result 4005 instead offers to
 * switch accounts: changePhone sets swh and calls "swh_act" with ref=swh. When a code is entered,
 * onCallback verifies it against "swh_act" or "bind" according to swh, and the bind path finishes
 * with submit. Each success stores the member id and phone and shows a tip. Dismissing that tip
 * sets taskCompleted and calls finish, which in switch mode raises Main_Home's member-changed
 * flag.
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

public class TaskDoctorHelpPhoneActivity extends BaseActivity implements View.OnClickListener,Callback1<String>
{
	private HFEditText txtPhone;
	HFButton btn;
	IdentifyingCodeView codeView;
	/**
	 * Time in milliseconds of the last successful code request; the countdown is computed from it
	 * on every tick.
	 */
	long lastSendCodeTime;
	private TipMaskView tip;
	/**
	 * Set only when the success tip is dismissed; together with swh it decides which path finish
	 * takes.
	 */
	private boolean taskCompleted;
	private boolean swh; // true表示使用成功更换手机号登陆的功能

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what==100)
			{
				// The cast applies to the elapsed difference before the integer division; for
				// example, 12300 ms elapsed gives 12300/1000 = 12, so sec = 48.
				int sec = 60 - (int)(System.currentTimeMillis()-lastSendCodeTime) / 1000;
				if(sec > 0) 
				{
					btn.setEnabled(false);
					btn.setText("发送短信验证码(" + sec + "秒后可再次发送)");
					// The message re-posts itself each second until sec drops to 0 or below, which
					// re-enables the button.
					mHandler.sendEmptyMessageDelayed(100, 1000);			
				}
				else
				{
					btn.setEnabled(true);
					btn.setText("发送短信验证码");
				}
			}
		};
	};

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		HFViewGroup root = contentView;
		root.hfSetBackgroundColor(-2055);

		root.hfAddView(new TitleBarView(this, "输入手机号",
				-1, Color.argb(255, 255, 134, 166), 0, 0, this));

		{// 图标
			HFImageView imageView = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_help));
			imageView.hfSetCenter(0.5, 0.222);
		}

		{// 提示
			root.hfAddView(HFTextView.hfCreate(this, "您的帮助请求已发送给医生", 12.0F, Color.argb(255, 102, 102, 102))).hfSetCenter(0.5, 0.363);
			root.hfAddView(HFTextView.hfCreate(this, "医生有回复时，我们将会通知短信通知您。", 12.0F, Color.argb(255, 102, 102, 102))).hfSetCenter(0.5, 0.397);
		}

		// 手机号
		HFViewGroup viewGroup = (HFViewGroup)root.hfAddView(new HFViewGroup(this))
				.hfSetSize(1.0, 0.067)
				.hfSetBackgroundColor(-1)
				.hfSetY(0.467);
		{
			viewGroup.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_mobile))
				.hfSetCenter(0.072, 0.5);
			// Numeric input type; the number is checked later by Utils.isMobile on send.
			txtPhone = viewGroup.hfAddView(HFEditText.hfCreate(this, 12.0F, -16777216, InputType.TYPE_CLASS_NUMBER))
				.hfSetSize(0.87, 1.0)
				.hfSetX(0.13)
				.hfSetY(0.05)
				.hfSetBackgroundColor(0);
			txtPhone.setHint("请填写您用来接收短信通知的手机号码");
		}

		// 发送短信
		{
			// Tag 2 triggers the code request; the field is kept so the handler can update its
			// text and enabled state.
			btn = (HFButton)root.hfAddView(HFButton.hfCreate(this, "发送短信验证码", 2, this))
				.hfSetSize(0.92, 0.067)
				.hfSetCenter(0.5, 0.6)
				.hfSetBackgroundColor(Color.argb(255, 255, 134, 166));
			btn.hfSetFillet(btn.getHeight()/2);
			btn.hfSetTextColor(-1);
			btn.hfSetTextSize(13.0F);
		}

		// 不用短信
		{
			// This local btn shadows the field; its tag 3 only closes the screen without binding.
			HFButton btn = (HFButton)root.hfAddView(HFButton.hfCreate(this, "不用短信通知，跳过填写", 3, this))
					.hfSetSize(0.80, 0.067)
					.hfSetCenter(0.5, 0.674)
					.hfSetBackgroundColor(0);
			btn.hfSetTextColor(Color.argb(255, 0, 170, 238)).hfSetTextSize(12.0F);
		}
	}

	@Override
	public void onClick(View view) {
		if(UITools.getHFTag(view)==2)
		{
			final String phone = txtPhone.getText().toString().trim();
			if(Utils.isMobile(phone)==false)
			{
				UITools.showMessage(this, "您输入的手机号码不正确!");
			}
			else
			{
				// Resetting swh makes the next entered code go through "bind", even after an
				// earlier switch attempt.
				swh = false;
				RequestParams param = HttpClient.getRequestParams(phone);
				param.add("phone", phone);
				param.add("ref", "bind");

				new HttpClient(HttpData.Patient+"bind", param, BindResult.class, new IHttpResponse<BindResult>() {

					@Override
					public void onHttpResponse(BindResult result)
					{
						if(result.isSuccess())
						{
							// The overlay is created once and then reused by later sends and by
							// changePhone.
							if(codeView==null)
							{
								codeView = addMaskViewCenter(new IdentifyingCodeView(TaskDoctorHelpPhoneActivity.this, TaskDoctorHelpPhoneActivity.this));
							}
							codeView.setVisibility(View.VISIBLE);
							lastSendCodeTime = System.currentTimeMillis();
							mHandler.sendEmptyMessage(100);
						}
						else
						{
							// Code 4005 leads to the switch-account prompt, whose text says the
							// number is already bound to another account.
							if(result.result==4005)
							{
								showTipError();
							}
							else
							{
								UITools.showMessage(TaskDoctorHelpPhoneActivity.this, result.des);
							}
						}
					}
				}).showProgerss();

			}
		}
		else if(UITools.getHFTag(view)==50001)
		{
			finish();
		}
		else if(UITools.getHFTag(view)==3)
		{
			finish();
		}
	}

	@Override
	public void finish()
	{
		// Only a completed switch takes the changeData path; every other close uses the normal
		// finish.
		if(taskCompleted && swh)
		{
			changeData();
		}
		else
		{
			super.finish();
		}
	}

	public void changeData()
	{
		// Main_Home.instance is static, so this flag is set on the home screen's live instance
		// before this screen closes.
		Main_Home.instance.memeberIdChanged = true;
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the code overlay is visible, back hides it and returns without calling super, so
		// the activity stays open.
		if(keyCode==KeyEvent.KEYCODE_BACK && codeView!=null && codeView.getVisibility()==View.VISIBLE)
		{
			codeView.setVisibility(View.GONE);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCallback(String captcha)
	{
		final String phone = txtPhone.getText().toString().trim();
		// swh selects the endpoint that verifies the code: "swh_act" after a switch request,
		// "bind" otherwise.
		if(swh)
		{
			RequestParams param = HttpClient.getRequestParams(phone);
			param.add("phone", phone);
			param.add("captcha", captcha);
			param.add("ref", "check");

			new HttpClient(HttpData.Patient+"swh_act", param, BindResult.class, new IHttpResponse<BindResult>() {

				@Override
				public void onHttpResponse(BindResult result)
				{
					if(result.isSuccess())
					{
						codeView.setVisibility(View.GONE);
						// Storing the phone gives HttpData.getPhone a value, which the message
						// screen checks before sending users here.
						HttpData.setMemberID(result.member_id);
						HttpData.setPhone(phone);
						showTipSuccess();
					}
					else
					{
						UITools.showMessage(TaskDoctorHelpPhoneActivity.this, result.des);
					}
				}
			}).showProgerss();
		}
		else
		{
			RequestParams param = HttpClient.getRequestParams(phone);
			param.add("phone", phone);
			param.add("captcha", captcha);
			param.add("ref", "check");

			new HttpClient(HttpData.Patient+"bind", param, BindResult.class, new IHttpResponse<BindResult>() {

				@Override
				public void onHttpResponse(BindResult result)
				{
					if(result.isSuccess())
					{
						codeView.setVisibility(View.GONE);
						// A verified code is followed by a separate ref=submit call, which returns
						// the member id.
						submit();
					}
					else
					{
						UITools.showMessage(TaskDoctorHelpPhoneActivity.this, result.des);
					}
				}
			}).showProgerss();
		}
	}

	/**
	 * Sent with no captcha, since it runs only after the check call succeeded.
	 */
	private void submit()
	{
		final String phone = txtPhone.getText().toString().trim();
		RequestParams param = HttpClient.getRequestParams(phone);

		param.add("phone", phone);
		param.add("ref", "submit");

		new HttpClient(HttpData.Patient+"bind", param, BindResult.class, new IHttpResponse<BindResult>() {

			@Override
			public void onHttpResponse(BindResult result)
			{
				if(result.isSuccess())
				{
					HttpData.setMemberID(result.member_id);
					HttpData.setPhone(phone);
					showTipSuccess();
				}
				else
				{
					UITools.showMessage(TaskDoctorHelpPhoneActivity.this, result.des);
				}
			}
		}).showProgerss();
	}

	private void showTipSuccess()
	{
		// Each call builds a new overlay and replaces tip; the OK handler clears it again.
		tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup viewGroup = tip.getContent();
		{
			viewGroup.hfAddView(HFImageView.hfCreate(this, R.mipmap.loginprompt))
				.hfSetCenter(0.5, 0.374);
			viewGroup.hfAddView(HFTextView.hfCreate(this, "登录成功!", 15.0F, -16777216))
				.hfSetCenter(0.5, 0.700);
			viewGroup.hfAddView(HFTextView.hfCreate(this, "您的个人资料会保存在此手机号下", 13.0F, Color.argb(255, 102, 102, 102), false))
				.hfSetCenter(0.5, 0.770);
			viewGroup.hfAddView(HFTextView.hfCreate(this, "更换手机也可以找回了", 13.0F, Color.argb(255, 102, 102, 102), false))
				.hfSetCenter(0.5, 0.820);
		}
		
		tip.setActionOK("知道了", 100, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tip.close();
				tip = null;
				// taskCompleted must be set before finish so the finish override sees it.
				taskCompleted = true;
				finish();
			}
		});
		tip.show();
	}
	private void showTipError()
	{
		tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup viewGroup = tip.getContent();
		{
			viewGroup.hfAddView(HFImageView.hfCreate(this, R.mipmap.loginprompt))
				.hfSetCenter(0.5, 0.374);
			viewGroup.hfAddView(HFTextView.hfCreate(this, "此手机号已绑定其他宝宝号!", 15.0F, -16777216))
				.hfSetCenter(0.5, 0.700);
			viewGroup.hfAddView(HFTextView.hfCreate(this, "登陆后将会切换资料", 13.0F, Color.argb(255, 102, 102, 102)))
				.hfSetCenter(0.5, 0.760);
		}
		
		tip.setActionYesNo("确认登录", "取消", 100, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tip.close();
				tip = null;
				// The view tag tells the buttons apart: 100 is confirm and switches the number, 0
				// is cancel and only closes the tip.
				if((Integer)v.getTag()==100)
					changePhone();
			}
		});
		tip.show();
	}

	private void changePhone()
	{
		// swh is set before the request, so it stays true even if the request fails.
		swh = true;

		final String phone = txtPhone.getText().toString().trim();
		RequestParams param = HttpClient.getRequestParams(phone);
		param.add("phone", phone);
		param.add("ref", "swh");

		new HttpClient(HttpData.Patient+"swh_act", param, BindResult.class, new IHttpResponse<BindResult>() {

			@Override
			public void onHttpResponse(BindResult result)
			{
				if(result.isSuccess())
				{
					if(codeView==null)
					{
						codeView = addMaskViewCenter(new IdentifyingCodeView(TaskDoctorHelpPhoneActivity.this, TaskDoctorHelpPhoneActivity.this));
					}
					codeView.setVisibility(View.VISIBLE);
					lastSendCodeTime = System.currentTimeMillis();
					// A new timestamp restarts the 60-second countdown from this request.
					mHandler.sendEmptyMessage(100);
				}
				else
				{
					UITools.showMessage(TaskDoctorHelpPhoneActivity.this, result.des);
				}
			}
		}).showProgerss();
	}
}
