/*
 * Shows a cancelable mask panel with a pink title bar and a white content area. It then requests
 * the user's task log from the server and fills the content area from the response. A log whose
 * state is "no" gets a fixed layout. Any other state gets a scrolling report built from the log's
 * reason, unfinished-task and result lists. Each button carries a numeric tag that onClick
 * dispatches on: closing, a WeChat timeline image share, opening the doctor or info screens,
 * resuming the task list, and a reset request that reloads the home data.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dorvirix.component.HFImageTextButton;
import com.dorvirix.tools.AndroidUtils;
import com.dorvirix.tools.Prefs;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFScrollView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.setting.InfoActivity;
import com.ralrirel.app.wxapi.Util;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.ResultTaskLog;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.app.ui.base.BaseMaskView;

public class TaskSummaryView extends BaseMaskView implements View.OnClickListener{

	/**
	 * Area below the title bar that both layouts add their children to; initContent2 also reads
	 * its height as the unit for its top spacing.
	 */
	HFViewGroup content;
	public TaskSummaryView(Context context) {
		super(context);
		setCancelable(true);
	}

	@Override
	protected void initViews() {
		super.initViews();
		HFViewGroup top=hfAddView(new HFViewGroup(getContext()));
		// Decimal sizes here are fractions of the parent: 0.073 for the bar plus 0.927 for content
		// makes the whole panel, which is why content is placed exactly at the bar's bottom.
		top.hfSetSize(1, 0.073).hfSetBackgroundColor(0xffff86a6);
		// Tag 1 is routed by onClick to close().
		top.hfAddView(HFImageButton.hfCreate(getContext(), R.mipmap.cross,1,this)).hfSetCenterX(0.9);
		top.hfAddView(HFTextView.hfCreate(getContext(), "备孕状态测评",14,-1)).hfSetCenter(0.5,0.5);
		
		content=hfAddView( new HFViewGroup(getContext()));
		content.hfSetSize(1, 0.927).hfSetY(top.getBottom());
		content.hfSetBackgroundColor(0xffffffff);
		// Called last so that content already exists when the response handler fills it.
		loadData();
	}
	
	private void loadData()
	{
		// Uses the default request params; showProgerss displays progress while the request is
		// pending, and the handler receives the parsed ResultTaskLog.
		new HttpClient(HttpData.Patient+"rt_log", HttpClient.getRequestParams(), ResultTaskLog.class, new IHttpResponse<ResultTaskLog>() {

			@Override
			public void onHttpResponse(ResultTaskLog result) {
				if(result.isSuccess())
				{
					// Comparing from the literal means a null state falls through to initContent2
					// instead of throwing.
					if("no".equals(result.state))
					{
						initContent1();
					}
					else {
						initContent2(result);
					}
				}
				else {
					// On failure only a message is shown and content stays empty.
					result.showMessage();
				}
				
			}
		}).showProgerss();
	}
	/**
	 * 测评数据呈现
	 */
	private void initContent1() {
		content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_seal_good)).hfSetCenter(0.5, 0.224);
		
		// An integer height is in pixels, so this is a 1px divider; the dividers at 0.443 and
		// 0.747 bracket the row of three feature icons below.
		content.hfAddView( new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(0.443);
		content.hfAddView( new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(0.747);
		
		content.hfAddView(HFTextView.hfCreate(getContext(),"接下来我们会继续陪伴您,助您早日有喜!",12,0xffe15a44)).hfSetCenter(0.5, 0.489);
		
		// The three columns at 0.194, 0.5 and 0.806 are symmetric about the centre; icons sit at
		// 0.606 with captions under them at 0.704.
		content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.tips_ovulation)).hfSetCenter(0.194, 0.606);
		content.hfAddView(HFTextView.hfCreate(getContext(),"精确计算排卵",12,0xff656565)).hfSetCenter(0.194, 0.704);
		
		content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.tips_love)).hfSetCenter(0.5, 0.606);
		content.hfAddView(HFTextView.hfCreate(getContext(),"科学指导同房",12,0xff656565)).hfSetCenter(0.5, 0.704);
		
		content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.tips_pregnancy_feedback)).hfSetCenter(0.806, 0.606);
		content.hfAddView(HFTextView.hfCreate(getContext(),"只能提醒验孕",12,0xff656565)).hfSetCenter(0.806, 0.704);
		
		HFButton btn=content.hfAddView(HFButton.hfCreate(getContext(), "微信告诉另一半:我准备好了", 13, -1, 2,this));
		// Height is set before getHeight is read, so a border radius of half the height gives
		// fully rounded ends; tag 2 triggers the WeChat share.
		btn.hfSetWidth(0.9).hfSetHeight(0.07).hfSetBorder(btn.getHeight()/2, 0xffff86a6).hfSetCenter(0.5, 0.825);;
		
		// This button has no tag that onClick tests, so it is caught by the final instanceof
		// branch and starts reset().
		HFImageTextButton btn2=content.hfAddView(new HFImageTextButton(getContext(), 0, dp(5), 10,this));
		btn2.createImage(R.mipmap.icon_resert_normal, R.mipmap.icon_resert_active);
		btn2.createText("重测一遍", 12, 0xff00aaee);
		btn2.sizeAdd(dp(20), dp(20));
		btn2.hfSetCenter(0.5, 0.925);
		
	}
	/**
	 * 任务未完成
	 */
	private void initContent2(ResultTaskLog result) {
		HFScrollView scrollView=content.hfAddView(new HFScrollView(getContext()));
		scrollView.hfSetSize(1.0, 1.0);
		// This local content shadows the field: below, unqualified content is the scrollable child
		// and this.content is the fixed outer area.
		HFViewGroup content=scrollView.hfAddView( new HFViewGroup(getContext()));
		content.hfSetSize(1.0, 1.0); // 按钮高度按可见区的比例, 最后再设成内容的高度
		
		// y is a running vertical cursor in pixels, starting at 3% of the outer height; for an
		// outer height of 1000 it starts at 30.
		int y=(int) (this.content.getHeight()*0.03);
		
		
		HFImageView image=content.hfAddView( HFImageView.hfCreate(getContext(), R.mipmap.pic_seal_nogood));
		image.hfSetCenterX(0.5).hfSetY(y);
		// Adding the margin again gives equal space above and below the seal: with y=30 and an
		// image height of 200, y becomes 260.
		y+=image.getHeight()+y;
		
		content.hfAddView( new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(y);
		
		y+=dp(10);
		image=content.hfAddView( HFImageView.hfCreate(getContext(), R.mipmap.icon_needhelp));
		image.hfSetX(0.03).hfSetY(y);
		
		// The header text is centred vertically on its icon and placed 5dp to the icon's right.
		HFTextView txt=content.hfAddView( HFTextView.hfCreate(getContext(), result.subject, 10, 0xffe25d46)).hfSetCenterY(image.hfGetCenterY()).hfSetX(image.getRight()+dp(5));
		
		y=txt.getBottom()+dp(10);
		
		// Each reason adds a numbered title at x 0.03 and an indented description at x 0.06. Their
		// width caps of 0.96 and 0.91 end at 0.99 and 0.97 of the width. With an empty list the
		// loop is skipped and the button follows the header directly.
		for (int i = 0; i < result.reason.size(); i++) {
			
			ResultTaskLog.Reason son=result.reason.get(i);
			
			txt=content.hfAddView( HFTextView.hfCreate(getContext(), "", 10, 0xff333333, false)).hfSetX(0.03).hfSetY(y);
			txt.setMaxWidth((int) (content.getWidth()*0.96));
			txt.setLineSpacing(0, 1.1f);
			// The cursor advances from getBottom after the text is set, so each block stacks under
			// the previous block's wrapped lines.
			txt.hfSetText((i+1)+". "+son.r_title);
			
			y=txt.getBottom()+dp(3);
		
			txt=content.hfAddView( HFTextView.hfCreate(getContext(), "", 10, 0xff656565, false)).hfSetX(0.06).hfSetY(y);
			txt.setMaxWidth((int) (content.getWidth()*0.91));
			txt.setLineSpacing(0, 1.1f);
			txt.hfSetText(son.r_des);
			
			y=txt.getBottom()+dp(5);

		}
		y+=dp(7);
		// Tag 3 opens TaskDoctorActivity.
		HFButton btn=content.hfAddView(HFButton.hfCreate(getContext(), "找医生求助", 13, -1, 3, this));
		btn.hfSetWidth(0.9).hfSetHeight(0.06).hfSetBorder(btn.getHeight()/2, 0xffe25d46).hfSetCenterX(0.5).hfSetY(y);
		y=btn.getBottom()+dp(10);
		
		//未完成更多,未测评
		content.hfAddView( new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(y);
		y+=dp(10);
		image=content.hfAddView( HFImageView.hfCreate(getContext(), R.mipmap.icon_care));
		image.hfSetX(0.03).hfSetY(y);
		
		txt=content.hfAddView( HFTextView.hfCreate(getContext(), "没测完,有风险", 10, 0xfffdb557)).hfSetCenterY(image.hfGetCenterY()).hfSetX(image.getRight()+dp(5));
		
		y=txt.getBottom()+dp(10);
		for (int i = 0; i < result.un_task.size(); i++) {
			ResultTaskLog.UnTask task=result.un_task.get(i);
			txt=content.hfAddView( HFTextView.hfCreate(getContext(), (i+1)+". "+task.task_title, 10, 0xff656565)).hfSetX(0.03).hfSetY(y);
			y=txt.getBottom()+dp(3);
		}
		y+=dp(7);
		// Tag 4 closes this panel and resumes the task list.
		btn=content.hfAddView( HFButton.hfCreate(getContext(), "我要测完", 13, -1, 4,this));
		btn.hfSetWidth(0.9).hfSetHeight(0.06).hfSetBorder(btn.getHeight()/2, 0xfffdb557).hfSetCenterX(0.5).hfSetY(y);
		y=btn.getBottom()+dp(10);
		
		content.hfAddView( new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(y);
		y+=dp(10);
		//没有问题已经完成的
		image=content.hfAddView( HFImageView.hfCreate(getContext(), R.mipmap.icon_goodwork));
		image.hfSetX(0.03).hfSetY(y);
		txt=content.hfAddView( HFTextView.hfCreate(getContext(), "没问题", 10, 0xff8fd25e)).hfSetCenterY(image.hfGetCenterY()).hfSetX(image.getRight()+dp(5));
		y=txt.getBottom()+dp(10);
		// Each result puts its title on the left and its state right-aligned at 0.97 on the same
		// y; the cursor advances from the state text's bottom.
		for (int i = 0; i < result.res.size(); i++) {
			ResultTaskLog.Res res=result.res.get(i);
			txt=content.hfAddView( HFTextView.hfCreate(getContext(), (i+1)+". "+res.title, 10, 0xff656565)).hfSetX(0.03).hfSetY(y);
			txt=content.hfAddView( HFTextView.hfCreate(getContext(), res.state, 10, 0xff656565)).hfSetRight(0.97).hfSetY(y);
			y=txt.getBottom()+dp(3);
		}
		y+=dp(10);
		
		content.hfAddView( new HFView(getContext())).hfSetBackgroundColor(0xffffd9e3).hfSetWidth(1.0).hfSetHeight(1).hfSetY(y);
		
		// Transparent-background button with tag 5, which opens InfoActivity.
		btn=content.hfAddView( HFButton.hfCreate(getContext(), "资料不符合实际情况? 点这里修改", 13, 0xff00aaee, 5,this));
		btn.hfSetWidth(0.9).hfSetHeight(0.06).hfSetBackgroundColor(0).hfSetCenterX(0.5).hfSetY(y);
		
		HFImageTextButton btn2=content.hfAddView(new HFImageTextButton(getContext(), 0, dp(5), 10,this));
		btn2.createImage(R.mipmap.icon_resert_normal, R.mipmap.icon_resert_active);
		btn2.createText("重测一遍", 12, 0xff00aaee);
		btn2.sizeAdd(dp(20), dp(20));
		btn2.hfSetCenterX(0.5);
		
		// The reset button is placed directly under the edit button, with no gap.
		btn2.hfSetY(btn.getBottom());
		
		y=btn2.getBottom();
		// Replaces the 1.0 height given earlier with the measured cursor, so the scroll range
		// covers every row.
		content.hfSetHeight(y);
	}
	
	@Override
	public void onClick(View v) {
		// The tag is read per branch, and only the first matching branch runs.
		if(UITools.getHFTag(v)==1)
		{
			close();
		}
		else if(UITools.getHFTag(v)==2)
		{
			// Both an installed app and API support are required; otherwise a confirm dialog
			// offers a download, and its cancel action has no listener.
			if(!MainApplication.instance.wxApi.isWXAppInstalled() || !MainApplication.instance.wxApi.isWXAppSupportAPI())
			{
				UITools.showConfirm(getContext(), "未检测到微信应用程序,是否前往下载", "下载", "取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						AndroidUtils.openUrl("http://app.qq.com/#id=detail&appid=100733732");
						
					}
				}, null);
			}
			else
			{
				// The full share image goes into the message as the image object, and a 112x200
				// scaled copy becomes the thumbnail bytes.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
                WXImageObject wxImageObject = new WXImageObject(bitmap); 
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = wxImageObject;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 112, 200, true);
                // Recycled only after both the image object and the scaled copy have been built
                // from it.
                bitmap.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true); //设置缩略图
                
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives each request its own transaction id.
                req.transaction = System.currentTimeMillis()+"";
                req.message = msg;
                // The timeline scene posts to the user's public feed instead of a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                MainApplication.instance.wxApi.sendReq(req);
			}
		}
		else if(UITools.getHFTag(v)==3)
		{
			HFActivity.topActivity.startActivity(new Intent(HFActivity.topActivity, TaskDoctorActivity.class));
		}
		else if(UITools.getHFTag(v)==4)
		{
			// The panel is closed before the task list is resumed.
			close();
			Main_Home.instance.taskListView.continueTask();
		}
		else if(UITools.getHFTag(v)==5)
		{
			//修改资料
			HFActivity.topActivity.startActivity(new Intent(HFActivity.topActivity, InfoActivity.class));
		}
		else if(v instanceof HFImageTextButton)
		{
			//重测一遍
			reset();
		}
		
	}
	
	/**
	 * 重置
	 */
	private void reset() {
		// Sends the user params plus ref=reset to the routine endpoint. On success it clears the
		// "guide" preference and asks Main_Home to reload its data; on failure it shows the
		// message and the panel stays open.
		RequestParams requestParams=HttpClient.getRequestParamsUser();
		requestParams.add("ref", "reset");
		new HttpClient(HttpData.Patient+"routine", requestParams
				, HttpResult.class, new IHttpResponse<HttpResult>() {

			@Override
			public void onHttpResponse(HttpResult result) {
				if(result.isSuccess())
				{
					Prefs.setBoolean("guide", false);
					Main_Home.instance.changeData();
				}
				else {
					result.showMessage();
				}
				
			}
		}).showProgerss();
	}

	@Override
	public void close() {
		
		super.close();
		startAnimation(AnimationTools.scaleAnimation(1, 0, 1, 0, 100));
		hfRemoveFromSuperView();
	}

}
