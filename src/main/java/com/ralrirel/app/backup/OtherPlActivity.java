/*
 * Builds a feedback screen where the user answers with one of two icon buttons, posts that answer
 * to the server and then plays a rocket animation whose ending depends on the answer. A tap on tag
 * 1 or 2 stores the choice in the type field and sends the request. A result of "200" makes
 * onTaskCompleted call fly. From there each step schedules the next through delayed handler
 * messages: 100, flyUp, 101 and the confirmation tip for a success; 200, flyDown, 201, the crow
 * pass, 202 and the other tip for a failure. Both tips close the activity.
 */
package com.ralrirel.app.backup;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.app.ui.base.TitleBarView;
import com.dorvirix.uitools.UITools;
import com.ralrirel.app.utils.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own clicks. The views built in initContentView stay hidden until the animation
 * chain reveals them.
 */
public class OtherPlActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Group holding the rocket image and its flame, so both move together when the group is
	 * translated.
	 */
	private HFViewGroup rocket;
	private HFImageView fire;

	private HFImageView gas;

	private HFImageView cloud;

	private HFImageView cloudMove;

	private HFImageView crow;

	private HFViewGroup crowContent;

	/**
	 * Last answer chosen (1 or 2), kept so the asynchronous network callback knows which animation
	 * to run.
	 */
	private int type;

	private HFViewGroup unarmed;
	private HFView mask;

	/**
	 * Sent as not_id with the request.
	 */
	private String menuId;//名字id
	private String catId;//类别id
	private String session;
	private String token;
	/**
	 * Builds every layer once, in stacking order. The background comes first, then the buttons,
	 * the dark mask, the gas, the two clouds, the crow and finally the rocket, so later views draw
	 * on top.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");
		HFViewGroup contentView = this.contentView;
		contentView.setClipChildren(false);
		HFImageView bg = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.bg_task));
		// Scales the background to the content width, for example 1080 / 540 gives a factor of 2,
		// then pins it to the bottom.
		bg.hfScaleSize((float) contentView.getWidth() / bg.getWidth()).hfSetBottom(1.0);
		TitleBarView titleBar = new TitleBarView(this, "手工反馈结果", Color.WHITE, 0,
				R.drawable.icon_back_white, 0, this);
		contentView.hfAddView(titleBar);
		contentView.hfAddView(HFImageButton.hfCreate(this, R.drawable.icon_stub, R.drawable.icon_stub,
				1, this)).hfSetSize(DisplayUtil.dip2px(this, 48), DisplayUtil.dip2px(this, 48)).hfSetCenter(0.26, 0.3);
		contentView.hfAddView(HFImageButton.hfCreate(this, R.drawable.icon_stub, R.drawable.icon_stub,
				2, this)).hfSetSize(DisplayUtil.dip2px(this, 48), DisplayUtil.dip2px(this, 48)).hfSetCenter(0.73, 0.3);
		HFButton btnUnknown = contentView.hfAddView(HFButton.hfCreate(this, "还不知道呢", 12, 0xFFA89554, 3, this));
		btnUnknown.setVisibility(View.GONE);
		// Enlarges the button by 50 dp in width and 10 dp in height around its text; the border
		// radius of half the height gives pill ends.
		btnUnknown.hfSetSize(btnUnknown.getWidth() + DisplayUtil.dip2px(this, 50),
				btnUnknown.getHeight() + DisplayUtil.dip2px(this, 10))
				.hfSetCenter(0.5, 0.52).hfSetBorder(2, btnUnknown.getHeight() / 2, 0xFFA89554);
		mask = contentView.hfAddView(new HFView(this)).hfSetSize(1.0, 1.0).hfSetBackgroundColor(0xFF000000);
		mask.setAlpha((float) 0.8);
		mask.setVisibility(View.GONE);
        gas = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub));
		gas.hfScaleSize((float) contentView.getWidth() / gas.getWidth()).hfSetCenterX(0.5);
		gas.setVisibility(View.GONE);
        cloud = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub));
		cloud.hfScaleSize((float) contentView.getWidth() / cloud.getWidth()).hfSetBottom(1.0);
		cloud.setVisibility(View.GONE);
        cloudMove = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub));
		cloudMove.hfScaleSize((float) contentView.getWidth() / cloudMove.getWidth()).hfSetBottom(1.0);
		cloudMove.setVisibility(View.GONE);
		crowContent = contentView.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
        crow = crowContent.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub))
				.hfSetRight(1.0).hfSetCenterY(0.2);
		// The crow flaps in a loop of 500 + 120 + 120 = 740 ms.
		AnimationDrawable ad = new AnimationDrawable();
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 500);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 120);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 120);
		ad.setOneShot(false);
		crow.setImageDrawable(ad);
		ad.start();
        // Companion image placed on the crow's vertical centre, 10 dp to its left, so the pair
        // crosses the screen as one group.
        crowContent.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub))
				.hfSetCenterY(crow.hfGetCenterY()).hfSetRight(crow.getLeft() 
						- DisplayUtil.dip2px(this, 10));
		crowContent.setVisibility(View.GONE);
		rocket = contentView.hfAddView(new HFViewGroup(this));
		rocket.setClipChildren(false);
        HFImageView rocketImg = rocket.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub));
		rocket.hfSetWidth(rocketImg.getWidth());
		// The flame starts at 90% of the rocket image height, so it overlaps the nozzle slightly.
		fire = rocket.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub)).hfSetCenterX(0.5)
				.hfSetY((int) (rocketImg.getHeight() * 0.9));
		// The pivot is given in absolute pixels at the top centre of the flame, so it shrinks
		// toward the nozzle; 150 ms reversed forever gives a 300 ms flicker cycle.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, fire.getWidth() / 2, 0);
		scaleAnimation.setDuration(150);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		fire.startAnimation(scaleAnimation);
		// The group height reaches the flame's bottom edge, so the flame is inside the group's
		// bounds.
		rocket.hfSetHeight(fire.getBottom());
		rocket.hfSetCenterX(0.5);
		rocket.setVisibility(View.INVISIBLE);
		rocket.hfSetY(1.0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key removes the unarmed overlay when one exists and consumes the event;
		// otherwise normal handling, usually finishing, applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && unarmed != null){
			unarmed.hfRemoveFromSuperView();
			return true;
		}else return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Tag 50001 finishes the screen; it comes from the title bar, which was given this
		// listener. Tags 1 and 2 are the two icon buttons.
		if (UITools.getHFTag(v) == 50001){
			finish();
		}else if (UITools.getHFTag(v) == 1){
			completedTask(1);
		}else if (UITools.getHFTag(v) == 2){
			completedTask(2);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// This check stands apart from the chain below, so what == 1 starts a successful flight
		// directly.
		if (msg.what == 1){
			fly(true);
		}
		if (msg.what == 100){
			flyUp();
		}else if (msg.what == 101){
			cloudMove.setVisibility(View.GONE);
			showTipSame();
		}else if (msg.what == 200){
			flyDown();
		}else if (msg.what == 201){
			showBrid();
		}else if (msg.what == 202){
			showTipNo();
		}
	}
	/**
	 * 没有排卵
	 */
	private void showTipNo() {
		TipMaskView maskView = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup contentView = maskView.getContent();
        HFImageView img = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.pic_four));
		img.hfSetCenter(0.5, 0.4);
        HFTextView textView2 = contentView.hfAddView(HFTextView.hfCreate(this, "还没排卵,明天接着测", 12, 0xFF666666));
		textView2.hfSetCenter(0.5, 0.78);
		maskView.setActionOK("知道了", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		maskView.show();
	}
	/**
	 * 小火箭升天，to sky
	 */
	private void fly(boolean success){
		// Shows the mask and the rocket, then places the rocket flush with the bottom of the
		// content and slides it up from one rocket height lower.
		mask.setVisibility(View.VISIBLE);
		rocket.setVisibility(View.VISIBLE);
		int y1 = contentView.getHeight() - rocket.getHeight();
		rocket.hfSetY(y1);
		Animation animation = AnimationTools.translateAnimation(0, 0,
				rocket.getHeight(), 0, success ? 300 : 800, new DecelerateInterpolator());
		rocket.startAnimation(animation);
		// Success waits 300 ms before flyUp (message 100); failure waits 800 + 100 = 900 ms before
		// flyDown (message 200).
		handler.sendEmptyMessageDelayed(success ? 100 : 200, animation.getDuration() + (success ? 0 : 100));
		if (!success){
			// Only on failure does the cloud rise, over the same duration as the rocket.
			cloud.setVisibility(View.VISIBLE);
			cloud.startAnimation(AnimationTools.translateAnimation(0, 0, cloud.getHeight(), 0,
					animation.getDuration()));
			
		}
	}

	/**
	 * 飞天
	 */
	private void flyUp(){
		rocket.clearAnimation();
		// Moves the rocket's layout to just above the screen and animates from the distance moved
		// back to zero, so it starts visually where it was. For example, top 1500 and height 300
		// put the new top at -300, giving y1 = 1800.
		int y1 = rocket.getTop();
		rocket.hfSetY(-rocket.getHeight());
		y1 = y1 - rocket.getTop();
		rocket.startAnimation(AnimationTools.translateAnimation(0, 0, y1, 0, 800, new AccelerateInterpolator()));
		// The gas trail sits at the rocket's new bottom and gets the same 800 ms accelerating
		// translation, so it follows the rocket.
		gas.setY(rocket.getBottom());
		gas.startAnimation(AnimationTools.translateAnimation(0, 0, y1, 0, 800, new AccelerateInterpolator()));
		cloudMove.setVisibility(View.VISIBLE);
		// Eight frames of 80 ms play once, 640 ms in all, within the 800 ms climb.
		AnimationDrawable ad = new AnimationDrawable();
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.drawable.icon_stub), 80);
		ad.setOneShot(true);
		cloudMove.setImageDrawable(ad);
		ad.start();
		// The delay equals the gas animation's 800 ms, so the success tip appears once the climb
		// ends.
		handler.sendEmptyMessageDelayed(101, gas.getAnimation().getDuration());
	}
	/**
	 * 下坠
	 */
	private void flyDown(){
		// The looping flicker is cleared before the flame is hidden, and a 300 ms fade-and-shrink
		// then plays on it.
		fire.clearAnimation();
		fire.setVisibility(View.GONE);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(AnimationTools.alphaAnimation(1, 0, 0));
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, fire.getWidth() / 2, 0);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(300);
		animationSet.setInterpolator(new LinearInterpolator());
		fire.startAnimation(animationSet);
		// Drops the rocket's layout by the flame height and animates from minus that height to
		// zero, so it sinks into place over 800 ms.
		rocket.hfSetY(rocket.getTop() + fire.getHeight());
		rocket.startAnimation(AnimationTools.translateAnimation(0, 0, -fire.getHeight(), 0,
				800, new AccelerateInterpolator()));
		// Message 201 starts the crow pass once the 800 ms drop finishes.
		handler.sendEmptyMessageDelayed(201, rocket.getAnimation().getDuration());
	}
	/**
	 * 又见乌鸦
	 */
	private void showBrid(){
		// The crow group crosses from one width to the left to one width to the right over 5000
		// ms.
		crowContent.startAnimation(AnimationTools.translateAnimation(-crowContent.getWidth(),
				crowContent.getWidth(), 0, 0, 5000));
		// The no-ovulation tip is scheduled 1900 ms in, so it appears while the crow is still
		// crossing.
		handler.sendEmptyMessageDelayed(202, 1900);
	}
	/**
	 * 任务确认
	 */
	private void completedTask(int type){
		// Stored before the request because onTaskCompleted reads it later, inside the network
		// callback.
		this.type = type;
		final long time = System.currentTimeMillis() / 1000;
		if (type == 3) {
			final long expireTime = time + 24 * 60 * 60 *2;
		}
		// Only 1 sends "yes"; every other value, 2 included, sends "no".
		if (type==1){
			otherplNet("yes",menuId);
		}else {
			otherplNet("no",menuId);
		}
	}
	/**
	 * 任务完成
	 */
	private void onTaskCompleted(){
		// Values other than 1 and 2 end without any animation.
		switch (type) {
		case 1:
			fly(true);
			break;
		case 2:
			fly(false);
			break;
		default:
			break;
		}
	}
	/**
	 * 关闭
	 */
	private void close() {
		finish();
	}
	/**
	 * 已排卵提示
	 */
	private void showTipSame(){
		TipMaskView maskView = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup contentView = maskView.getContent();
        HFImageView img = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.icon_stub));
		img.hfSetCenter(0.5, 0.4);
        HFTextView textView1 = contentView.hfAddView(HFTextView.hfCreate(this, "各单位注意", 12, 0xFF666666));
		textView1.hfSetCenter(0.5, 0.75);
        HFTextView textView2 = contentView.hfAddView(HFTextView.hfCreate(this, "排卵了,要做好同房准备!", 12, 0xFF666666));
		textView2.hfSetCenter(0.5, 0.81);
		maskView.setActionOK("明 白", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		maskView.show();
	}


	/**
	 * Posts the answer to Config.DOMAIN + "notice". Only a response whose result field is "200"
	 * advances to the animation; other results, unparsable bodies and network failures are only
	 * logged, and the screen stays as it is.
	 */
	private void otherplNet(String type,String idString) {
		Log.d("TAG","网络请求----");
		session=HttpData.Session;
		// The token is the MD5 of Config.COMKEY concatenated with the current session.
		token=MD5.getMd5(Config.COMKEY + session);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			// The body sent as nt_cnt has the form {"yes":["<millis>"]}; the key is the answer,
			// and the array holds the current time in milliseconds as a string.
			jsonArray.put(""+System.currentTimeMillis());
			jsonObject.put(type,jsonArray);
			Log.d("TAG", "瓶装：" + jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("not_id", idString);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		params.addBodyParameter("nt_cnt", ""+jsonObject);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+ "notice", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG","链接中...:"+(Config.DOMAIN+"lucky"));
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Log.d("TAG","加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("TAG","后台返回："+object);
							// getString throws when result is missing, and the catch below only
							// prints it.
							String Result = object.getString("result");
							if(Result.equals("200")){
								onTaskCompleted();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG","加载失败...");
					}
				});
	}


}
