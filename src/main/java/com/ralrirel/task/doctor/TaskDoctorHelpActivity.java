/*
 * Lets a patient write a free message to the doctor held in APP.paramDoctor and submit it.
 * initContentView builds a card from that doctor's avatar, name, patient count and reply rate, a
 * multi-line input, and a submit button placed in the title bar. Submitting checks the text and
 * posts it to the Patient "ask" endpoint. On success, the screen goes on to DoctorActivity, first
 * passing through TaskDoctorHelpPhoneActivity when no phone number is stored yet.
 */
package com.ralrirel.task.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFEditText;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.setting.DoctorActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.Doctor;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.ui.base.TitleBarView;

public class TaskDoctorHelpActivity extends BaseActivity implements View.OnClickListener
{
	private TitleBarView titleBarView;
	private HFEditText edit;

	/**
	 * Taken from APP.paramDoctor in initContentView; its id, name, avatar and counts are read
	 * without null checks, so it must be set before this screen opens.
	 */
	private Doctor	doctor;


	@Override
	public void onClick(View view)
	{
		// Tag 50001 closes the screen, tag 3 is the submit button added to the title bar, and tag
		// 100 is the root background.
		if(UITools.getHFTag(view)==50001)
		{
			finish();
		}
		else if(UITools.getHFTag(view)==3)
		{
			String cnt = edit.getText().toString().trim();
			if(Utils.isStringNullOrEmpty(cnt))
			{
				UITools.showMessage(this, "请输入病情描述及疑问");
				return;
			}
			// length() counts UTF-16 units, so 1000 Chinese characters is still accepted and 1001
			// is rejected.
			if(cnt.length()>1000)
			{
				UITools.showMessage(this, "内容不得超过1000字");
				return;
			}

			// The user-level base parameters are extended with ref=submit, the doctor's id and
			// name, and the trimmed text.
			RequestParams params = HttpClient.getRequestParamsUser();
			params.add("ref", "submit");
			params.add("doc_id", doctor.getDoc_id());
			params.add("doc_name", doctor.getDoc_name());
			params.add("cnt", cnt);

			new HttpClient(HttpData.Patient+"ask", params, HttpResult.class, new IHttpResponse<HttpResult>() {

				@Override
				public void onHttpResponse(HttpResult result)
				{
					if(result.isSuccess()==false)
					{
						UITools.showMessage(TaskDoctorHelpActivity.this, result.des);
					}
					else
					{
						// Only a successful response moves on; a failure shows the server's des
						// text and leaves the message in the field.
						onSumibtOrder();
					}
				}
			});

			// Reached only when both checks passed, right after the request object is created.
			UITools.hideSoftKeyBoard(edit);
		}
		else if(UITools.getHFTag(view)==100)
		{
			UITools.hideSoftKeyBoard(edit);
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

		doctor = APP.paramDoctor;

		HFViewGroup root = contentView;
		root.hfSetBackgroundColor(Color.argb(255, 255, 247, 249));

		// Making the background clickable with tag 100 lets a tap on empty space hide the
		// keyboard.
		root.setClickable(true);
		root.setOnClickListener(this);
		root.hfSetTag(100);

		// 标题
		titleBarView = (TitleBarView)root.hfAddView(
				new TitleBarView(this,
						"免费留言",
						-1,
						Color.argb(255, 255, 134, 166),
						R.mipmap.icon_back_white,
						0,
						this));


		HFViewGroup group;

		{
			group = (HFViewGroup)root.hfAddView(new HFViewGroup(this));
			group.hfSetBackgroundColor(Color.argb(127, 255, 217, 227));
			group.hfSetSize(1.0, 0.166);
			group.hfSetCenter(0.5, 0.175);

			{
				HFView view;
				view = (HFView) group.hfAddView(new HFView(this));
				view.hfSetBackgroundColor(-1);
				// The white view is 2 smaller than the tinted group in each dimension and centred,
				// so one unit of tint shows on every side as a border.
				view.hfSetSize(group.getWidth()-2, group.getHeight()-2);
				view.hfSetCenter(0.5, 0.5);
			}

			// 头像
			HFImageView imageView = group.hfAddView(new HFImageView(this));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.hfSetHeight(0.59);
			// Width is set from height, giving a square avatar area.
			imageView.hfSetWidth(imageView.getHeight());
			imageView.hfSetImageUrl(doctor.getAvatar(), 0, 0, imageView.getWidth()/2);
			imageView.hfSetCenter(0.179, 0.397);

			// 姓名
			group.hfAddView(HFTextView.hfCreate(this, doctor.getDoc_name(), 14.0F, APP.textColorBlack)).hfSetCenterX(imageView.hfGetCenterX()).hfSetCenterY(0.83);

			{// 分隔线
				HFImageView lineView = group.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_linecath));
				lineView.hfSetCenter(0.358, 0.5);
			}

			{// 服务患者数
				group.hfAddView(HFTextView.hfCreate(this, doctor.getSer_num(), 15.0F, Color.argb(255, 143, 210, 94)))
						.hfSetCenter(0.530, 0.372);
			}

			{// 回复率
				group.hfAddView(HFTextView.hfCreate(this, doctor.getResponse()+"%", 15.0F, Color.argb(255, 143, 210, 94)))
						.hfSetCenter(0.811, 0.372);
			}
			{// 服务患者数
				group.hfAddView(HFTextView.hfCreate(this, "服务患者数", 12.0F, Color.argb(255, 101, 101, 101)))
						.hfSetCenter(0.530, 0.574);
			}

			{// 回复率
				group.hfAddView(HFTextView.hfCreate(this, "回复率", 12.0F, Color.argb(255, 101, 101, 101)))
						.hfSetCenter(0.817, 0.574);
			}
		}

		{// 病情描述及疑问
			root.hfAddView(HFTextView.hfCreate(this, "病情描述及疑问", 11.0F, Color.argb(255, 101, 101, 101)))
				.hfSetCenter(0.153, 0.299);
		}

		{
			group = (HFViewGroup)root.hfAddView(new HFViewGroup(this));
			group.hfSetBackgroundColor(Color.argb(127, 255, 217, 227));
			group.hfSetSize(1.0, 0.4);
			group.hfSetCenter(0.5, 0.524);

			{
				HFEditText view;
				view = group.hfAddView(HFEditText.hfCreate(this, 13.0F, Color.BLACK, InputType.TYPE_CLASS_TEXT));
				view.hfSetBackgroundColor(-1);
				view.hfSetSize(group.getWidth()-2, group.getHeight()-2);
				view.hfSetCenter(0.5, 0.5);
				// Kept in a field so onClick can read the text and hide the keyboard.
				edit = view;

				view.setSingleLine(false);
				view.setGravity(Gravity.TOP|Gravity.LEFT);

				String info = "请详细描述您的问题，包括身体状况、已有的检查结果等。描述的越详细，医生回复质量会越高。\n\n\n"+
						"例如：我自己今年32岁，老公今年35岁，想要孩子，去医院检查，我被查出有排卵障碍。";

				view.hfSetHint(info);
				view.hfSetHintColor(Color.argb(255, 184, 184, 184));
				view.setLineSpacing(0, 1.2f);
				view.setPadding(UITools.dip2px(15), UITools.dip2px(15), UITools.dip2px(15), UITools.dip2px(15));
			}
		}


		{// 提交
			// The submit button carries tag 3 and sits transparent at the right edge of the title
			// bar.
			titleBarView.hfAddView(HFButton.hfCreate(this, "提交", 13.0F, Color.WHITE, 3, this))
				.hfSetBackgroundColor(0)
				.hfSetSize(0.15, 1.0)
				.hfSetRight(1.0);
		}
	}

	private void onSumibtOrder()
	{
		// With no stored phone, the phone screen is opened under request code 100, and
		// onActivityResult continues from there.
		if(Utils.isStringNullOrEmpty(HttpData.getPhone()))
		{
			startActivityForResult(new Intent(this, TaskDoctorHelpPhoneActivity.class), 100);
		}
		else
		{
			toAskCenter();
		}
	}
	private void toAskCenter()
	{
		Intent intent = new Intent(this, DoctorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("help", true);
		intent.putExtras(bundle);
		startActivity(intent);
		// Result 1 is set before finishing so the caller can tell the message was sent.
		setResult(1);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so skipping the phone entry still leads on to DoctorActivity.
		if(requestCode==100)
			toAskCenter();
	}
}
