/*
 * Shows a list of evaluation tasks loaded from the server, and lets the user open the report
 * screen, go back, or share a web page to WeChat. onCreate inflates the layout and then calls
 * initView, initData and initListener in that order, because the adapter, the request callback and
 * the listeners all use the views found first. The request callback fills the adapter and only
 * then reveals the share area, so sharing is offered only after a successful load. The share
 * dialog is built on first tap and reused after that.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ralrirel.app.adapter.CepingAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.dialog.ShareDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.CepingResult;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.wxapi.WXEntryActivity;

public class CepingCenterActivity extends BaseActivity{
	private CepingAdapter cepingAdapter;
	private MyListView listView;
	private ImageButton backButton;
	private Button reportButton;
	private TextView lizhu;
	private ShareDialog shareDialog;
	private IWXAPI wxApi;//微信分享
	private RelativeLayout shareLayout;
	private RelativeLayout clickLayout;
	private ScaleAnimation scaleAnimation;
	private MenuClick menuClick;		
	
	/**
	 * Builds a web-page message with a fixed title, description and launcher-icon thumbnail, then
	 * sends it through the WeChat API taken from the application. A flag of 0 targets a chat
	 * session; any other value, such as the 1 sent by the dialog's cancel button, targets the
	 * timeline.
	 */
	private void wechatShare(int flag,String urlString) {
		// Sets the static shareFrom marker on WXEntryActivity to 1 before the request is sent.
		WXEntryActivity.shareFrom=1;
			WXWebpageObject webpage=new WXWebpageObject();
			webpage.webpageUrl=urlString;
			WXMediaMessage msg=new WXMediaMessage(webpage);
			msg.title="备孕宝";
			msg.description="备孕宝-这是一个神奇的蛋！有好多备孕炫酷新技能！（你不戳一下吗）";
		Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			msg.setThumbImage(thumb);
			
			SendMessageToWX.Req req=new SendMessageToWX.Req();
			// The current time in milliseconds is the transaction id, so two shares sent in the
			// same millisecond would get the same id.
			req.transaction=String.valueOf(System.currentTimeMillis());
			req.message=msg;
			req.scene=flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cepingcenter);
		initTitle(Color.parseColor("#FF60BDED"));// 初始化全屏标题栏
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
	
	private void initView(){
		clickLayout=(RelativeLayout)findViewById(R.id.animation);
		// wechatShare reads this field, so sharing depends on initView having run first.
		wxApi=MainApplication.instance.wxApi;
		listView=(MyListView)findViewById(R.id.cepingList);
		backButton=(ImageButton)findViewById(R.id.back);
		reportButton=(Button)findViewById(R.id.report);
		lizhu=(TextView)findViewById(R.id.lizhu);
		shareLayout=(RelativeLayout)findViewById(R.id.shareLayout);
	}
	
	private void clickLayout(){
		// The animation is created on first use and kept; each later press restarts the same 200
		// ms linear scale from half size to full, centred on the view.
		if(scaleAnimation==null){
			scaleAnimation=new ScaleAnimation(0.5f,1f,0.5f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			scaleAnimation.setDuration(200);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
		clickLayout.startAnimation(scaleAnimation);
	}
	
	private void initData(){
		// Any menu callback from the adapter closes this activity; its select and type arguments
		// are ignored.
		cepingAdapter=new CepingAdapter(this, new MenuClick() {
			
			@Override
			public void menuClick(String select, int type) {
				Log.d("TAG", "接受====："); 
				CepingCenterActivity.this.finish();
			}
		});
		listView.setAdapter(cepingAdapter);
		lizhu.setText("感谢丽珠医药 & 健康元提供评测模型支持");
		// The request goes out only after the adapter is attached to the list, because the
		// callback writes into that adapter.
		cepingData();
	}
	
	private void initListener(){
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MediaTools.play(CepingCenterActivity.this, R.raw.btn);
				CepingCenterActivity.this.finish();
			}
		});
		
		reportButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The animation starts and the report screen is launched right away with type
				// "normal", without waiting for the animation to end.
				clickLayout();
				Log.d("TAG", "触发报告按钮");
				Intent intent=new Intent(CepingCenterActivity.this,BeiyunReportActivity.class);
				intent.putExtra("type", "normal");
				CepingCenterActivity.this.startActivity(intent);
			}
		});
		shareLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One dialog is created and reused. Its OK button shares to a chat and its cancel
				// button shares to the timeline, both using the configured share URL.
				if(shareDialog==null){
					shareDialog=new ShareDialog(CepingCenterActivity.this, new DialogClick() {
						
						@Override
						public void dialogOk() {
							wechatShare(0,ConfigManager.instance.share_url);
						}
						
						@Override
						public void dialogCancel() {
							wechatShare(1,ConfigManager.instance.share_url);
						}
					}, 0);
				}
				
				shareDialog.show();	
			}
		});
		
	}
	
	/**网络请求获取评测任务*/
	private void cepingData(){
		// Parameters come from HttpClient.getRequestParamsUser and are sent to the task-center
		// path under HttpData.Patient.
		RequestParams requestParams =HttpClient.getRequestParamsUser();
		new HttpClient(HttpData.Patient+ "v2/tasks/center", requestParams,CepingResult.class,new IHttpResponse<CepingResult>(){
			@Override
			public void onHttpResponse(CepingResult result) {
				// If the request does not succeed, nothing changes: the list stays empty and the
				// share area keeps the visibility set in the layout.
				if(result.isSuccess()){
					cepingAdapter.setmLists(result.task_center);
					shareLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
