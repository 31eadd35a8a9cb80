/*
 * Records whether the user reports ovulation, then plays a matching animation and a closing tip.
 * The yes and no buttons call completedTask, which stores the answer in type and POSTs it through
 * otherplNet. Only a reply whose result is "200" reaches onTaskCompleted, which starts fly. From
 * there each stage posts a delayed message to handler, and handleMessage maps its code to the next
 * stage. Success runs 100 → flyUp → 101 → showTipSame, and failure runs 200 → flyDown → 201 →
 * showBrid → 202 → showTipNo.
 */
package com.ralrirel.wang.activity;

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

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.http.HttpData;
import com.ralrirel.view.TitleBarView;
import com.ralrirel.view.dialogview.TipMaskView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [手工反馈排卵结果界面]<BR>
 */
public class OtherPlActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Animation views built in initContentView and kept hidden or parked until fly and the later
	 * stages reveal them.
	 */
	private HFImageView gas,cloud,cloudMove,fire;
	private HFView mask;
	private HFImageView crow;
	private HFViewGroup unarmed,crowContent,rocket;
	/**
	 * menuId comes from the launching intent and is sent as not_id; session and token are
	 * refreshed on every request.
	 */
	private String menuId,session,token,catId;




	@Override
	protected void initContentView(Bundle savedInstanceState) {
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");
		
		// Clipping is off so children placed partly outside their parent still draw, such as the
		// rocket sliding in from below.
		final HFViewGroup root = contentView;
		root.setClipChildren(false);
		
		final HFImageView bg = root.hfAddView(HFImageView.hfCreate(this,R.mipmap.ovulation_bg));
		// Scales the image by root width over image width, so a 540 px image in a 1080 px root is
		// doubled, then pins it to the bottom.
		bg.hfScaleSize((float)root.getWidth()/bg.getWidth()).hfSetBottom(1.0);
		
		root.hfAddView(new TitleBarView(this, "手工反馈结果", Color.WHITE, 0, R.mipmap.icon_back_white, 0, this));
		root.hfAddView(HFImageButton.hfCreate(this, R.mipmap.ovulation_btn_normal_yes, R.mipmap.ovulation_btn_down_yes, 1,this)).hfSetCenter(0.26, 0.3);
		root.hfAddView(HFImageButton.hfCreate(this, R.mipmap.ovulation_btn_normal_no, R.mipmap.ovulation_btn_down_no, 2,this)).hfSetCenter(0.73, 0.3);
		final HFButton btn = root.hfAddView(HFButton.hfCreate(this, "还不知道呢", 12, 0xffa89554, 3,this));
		btn.setVisibility(View.GONE);
		// Arguments are read after the resize earlier in the chain, so the corner radius is half
		// the padded height, giving fully rounded ends.
		btn.hfSetSize(btn.getWidth()+dp(50),btn.getHeight()+dp(10)).hfSetCenter(0.5, 0.52).hfSetBorder(2, btn.getHeight()/2, 0xffa89554);
		
		
		// Full-screen black layer at 80% alpha that dims the buttons once fly shows it.
		mask = root.hfAddView(new HFView(this)).hfSetSize(1.0, 1.0).hfSetBackgroundColor(Color.BLACK);
		mask.setAlpha(0.8f);
		mask.setVisibility(View.GONE);
		
		
		gas = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_gas_04));
		gas.hfScaleSize((float)root.getWidth()/gas.getWidth()).hfSetCenterX(0.5);
		gas.setVisibility(View.GONE);
		
		cloud = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_cloud_003));
		cloud.hfScaleSize((float)root.getWidth()/cloud.getWidth()).hfSetBottom(1.0);
		cloud.setVisibility(View.GONE);
		
		cloudMove = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_cloud_001));
		cloudMove.hfScaleSize((float)root.getWidth()/cloudMove.getWidth()).hfSetBottom(1.0);
		cloudMove.setVisibility(View.GONE);
		
		
		crowContent = root.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
		// The crow starts against the right edge at 20% of the height, inside crowContent so
		// showBrid can move it as one group.
		crow = crowContent.hfAddView(HFImageView.hfCreate(this,R.mipmap.ovulation_crow_001)).hfSetRight(1.0).hfSetCenterY(0.2);
		
		// Flap loop: the first frame is held 500 ms, then two 120 ms frames, so one cycle lasts
		// 740 ms and repeats because setOneShot is false.
		AnimationDrawable ad = new AnimationDrawable();
		ad.addFrame(root.getResources().getDrawable(R.mipmap.ovulation_crow_001),500);
		ad.addFrame(root.getResources().getDrawable(R.mipmap.ovulation_crow_002),120);
		ad.addFrame(root.getResources().getDrawable(R.mipmap.ovulation_crow_003),120);
		ad.setOneShot(false);
		crow.setImageDrawable(ad);
		ad.start();
		
		// The point image is placed 10 dp left of the crow on the same centre line.
		crowContent.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_point)).hfSetCenterY(crow.hfGetCenterY()).hfSetRight(crow.getLeft()-dp(10));
		crowContent.setVisibility(View.GONE);
		
		
		rocket = root.hfAddView(new HFViewGroup(this));
		rocket.setClipChildren(false);
		
		final HFImageView iv = rocket.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_rocket));
		// Group width matches the rocket image, so centring the flame at 0.5 puts it under the
		// rocket.
		rocket.hfSetWidth(iv.getWidth());
		
		// The flame starts at 90% of the rocket image height, overlapping its base.
		fire = rocket.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_fire_002)).hfSetCenterX(0.5).hfSetY((int) (iv.getHeight()*0.9));
		
		// Shrinks the flame to half size around its top centre over 150 ms and reverses forever,
		// so it flickers with a 300 ms period.
		final Animation animation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,fire.getWidth()/2,0);
		animation.setDuration(150);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		fire.startAnimation(animation);
		
		// Group height runs to the flame bottom, so rocket.getHeight() in fly covers the rocket
		// and its flame.
		rocket.hfSetHeight(fire.getBottom());
		rocket.hfSetCenterX(0.5).setVisibility(View.INVISIBLE);
		rocket.hfSetY(1.0);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first removes unarmed when it is set and consumes the key; otherwise normal back
		// handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && unarmed!=null) {
			unarmed.hfRemoveFromSuperView();
		} else
			return super.onKeyDown(keyCode, event);
		return true;
	}


	@Override
	public void onClick(View v) {
		// Tag 50001 closes the screen; tags 1 and 2 are the yes and no buttons.
		if(UITools.getHFTag(v) == 50001){
			finish();
		} else if(UITools.getHFTag(v) == 1){
			completedTask(1);
		} else if(UITools.getHFTag(v) == 2){
			completedTask(2);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// A separate if, so code 1 starts the success flight and then matches none of the branches
		// below.
		if(msg.what == 1)
			fly(true);
		if(msg.what == 100)
			flyUp();
		else if(msg.what == 101){
			cloudMove.setVisibility(View.GONE);
			
			showTipSame();
		}
		else if(msg.what == 200)
			flyDown();
		else if(msg.what == 201)
			showBrid();
		else if(msg.what == 202)
			showTipNo();
	}

	private void showTipNo() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		final HFViewGroup content = tip.getContent();
		content.hfAddView(HFImageView.hfCreate(this,R.mipmap.tip_ovulation)).hfSetCenter(0.5, 0.4);

		content.hfAddView(HFTextView.hfCreate(this,"还没排卵,明天接着测",12,0xff666666)).hfSetCenter(0.5, 0.78);
		tip.setActionOK("知道了", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		tip.show();
	}
	
	
	
	/*动画效果开始*/
	
	private void fly(boolean success){
		mask.setVisibility(View.VISIBLE);
		rocket.setVisibility(View.VISIBLE);
		// Puts the group's bottom on the content's bottom; with content 1920 and rocket 600, toY
		// is 1320.
		int toY = contentView.getHeight()-rocket.getHeight();
		rocket.hfSetY(toY);
		// Starts one rocket height lower and slides up to toY, taking 300 ms on success and 800 ms
		// on failure.
		Animation anim = AnimationTools.translateAnimation(0,0, rocket.getHeight(),0, success?300:800, new DecelerateInterpolator());
		
		rocket.startAnimation(anim);
		
		// Success moves on as soon as the slide ends; failure waits 800 + 100 = 900 ms before
		// flyDown.
		handler.sendEmptyMessageDelayed(success?100:200,anim.getDuration()+(success?0:100));
		
		if(!success){
			cloud.setVisibility(View.VISIBLE);
			// On failure the cloud rises from its own height below over the same time as the
			// rocket.
			cloud.startAnimation(AnimationTools.translateAnimation(0, 0, cloud.getHeight(), 0, anim.getDuration()));
			
			MediaTools.play(R.raw.haimeipailuan);
		} else MediaTools.play(R.raw.pailunale);
		
	}

	private void flyUp(){
		rocket.clearAnimation();
		// fromYDelta ends as old top minus new top; with top 1320 and height 600 the new top is
		// −600, so the delta is 1920.
		int fromYDelta = rocket.getTop();
		
		rocket.hfSetY(-rocket.getHeight());
		
		fromYDelta-=rocket.getTop();
		
		// Animating from +fromYDelta to 0 makes the rocket appear to start where it stood and then
		// speed off the top.
		Animation anim = AnimationTools.translateAnimation(0,0,fromYDelta,0, 800, new AccelerateInterpolator());
		rocket.startAnimation(anim);
		
		// Exhaust is placed at the rocket's new bottom and runs the same 800 ms climb, so it
		// trails the rocket.
		gas.setY(rocket.getBottom());
		
		anim = AnimationTools.translateAnimation(0,0, fromYDelta,0, 800, new AccelerateInterpolator());
		gas.startAnimation(anim);
		
		cloudMove.setVisibility(View.VISIBLE);
		
		// Eight 80 ms frames played once, so the cloud burst lasts 640 ms, inside the 800 ms
		// climb.
		AnimationDrawable ad = new AnimationDrawable();
		final int cloudSpeed = 80;
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_001),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_002),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_003),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_004),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_003),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_002),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_003),cloudSpeed);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_004),cloudSpeed);
		ad.setOneShot(true);
		cloudMove.setImageDrawable(ad);
		ad.start();
		
		// Waits for the 800 ms exhaust climb before hiding the clouds and showing the tip.
		handler.sendEmptyMessageDelayed(101, gas.getAnimation().getDuration());
		
	}
	
	private void flyDown(){
		// Stops the endless flicker before the fade and shrink below.
		fire.clearAnimation();
		fire.setVisibility(View.GONE);
		
		// Fades the flame from 1 to 0 while halving its size, both linear over 300 ms.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(AnimationTools.alphaAnimation(1,0,0));
		Animation animation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,fire.getWidth()/2,0);
		animation.setInterpolator(new LinearInterpolator());
		set.addAnimation(animation);
		set.setDuration(300);
		set.setInterpolator(new LinearInterpolator());
		fire.startAnimation(set);
		
		
		// Moves the group down by the flame height and animates from that offset back to 0, so the
		// rocket sinks by one flame height.
		rocket.hfSetY(rocket.getTop()+fire.getHeight());
		Animation anim = AnimationTools.translateAnimation(0,0, -fire.getHeight(),0, 800, new AccelerateInterpolator());
		rocket.startAnimation(anim);
		
		// Shows the crow once the 800 ms sink ends.
		handler.sendEmptyMessageDelayed(201, rocket.getAnimation().getDuration());
	}
	
	private void showBrid(){
		// Slides the whole crow group from one width left of its place to one width right over
		// 5000 ms.
		Animation anim = AnimationTools.translateAnimation(-crowContent.getWidth(),crowContent.getWidth(),0,0, 5000);
		crowContent.startAnimation(anim);
		
		
		// The tip appears 5000 − 3100 = 1900 ms in, while the crow is still crossing.
		handler.sendEmptyMessageDelayed(202, anim.getDuration()-3100);
	}




	/**
	 * [排卵成功,或排卵失败]<BR>
	 */
	private void completedTask(final int type){
		// Saved so the network callback in otherplNet knows which animation to run.
		this.type = type;
		
		long time = System.currentTimeMillis()/1000;
		
		// Type 3 moves the timestamp 3600 × 24 × 2 = 172800 seconds ahead.
		if(type == 3){
			time += 3600*24*2;
		}
		
		// Only type 1 sends "yes"; every other type sends "no".
		if(type == 1){
			otherplNet("yes",menuId);
		} else {
			otherplNet("no",menuId);
		}
		
	}

	/**
	 * [任务完成]<BR>
	 */
	private void onTaskCompleted(){
		// 1 plays the success flight and 2 the failure flight; any other value does nothing.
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
	 * Written by completedTask before the request and read by onTaskCompleted once the reply
	 * arrives.
	 */
	private int type;

	private void close(){
		finish();
	}

	/**
	 * [已排卵提示]<BR>
	 */
	private void showTipSame(){
		// Success tip; its button ends the screen through close.
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		final HFViewGroup content = tip.getContent();
		content.hfAddView(HFImageView.hfCreate(this,R.mipmap.tip_love)).hfSetCenter(0.5, 0.4);

		content.hfAddView(HFTextView.hfCreate(this,"各单位注意",12,0xff666666)).hfSetCenter(0.5, 0.75);
		content.hfAddView(HFTextView.hfCreate(this,"排卵了,要做好同房准备!",12,0xff666666)).hfSetCenter(0.5, 0.81);
		tip.setActionOK("明 白", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		tip.show();
	}

	
	private void otherplNet(String type, String idString){
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// The token is the MD5 of a constant prefix joined to the current session.
		token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER"+session);
		JSONObject jsonObject = new JSONObject();
        
		// Builds nt_cnt as the answer mapped to a one-element array of the current millisecond
		// time, e.g. {"no":["<millis>"]}.
		JSONArray jsonArray = new JSONArray().put(""+System.currentTimeMillis());
		
		try {
			jsonObject.put(type, jsonArray);
			Log.d("TAG", "瓶装："+jsonObject);
		} catch (JSONException e1) {
			// If building the object fails, the request still goes out with whatever was added so
			// far.
			e1.printStackTrace();
		}
		
        
		RequestParams params = new RequestParams();
		params.addBodyParameter("session",session);
		params.addBodyParameter("token",token);
		params.addBodyParameter("not_id", idString);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		params.addBodyParameter("nt_cnt", ""+jsonObject);
		HttpUtils http = new HttpUtils();
		// POSTs the answer fields as body parameters; only onSuccess can advance the screen.
		http.send(HttpRequest.HttpMethod.POST,
				"https://uc.service.example/notice",
				params,
				new RequestCallBack<String>(){

					@Override
					public void onStart() {
						Log.d("TAG","链接中...:"+"http://uc.service.example/lucky");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d("TAG","加载中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
							// Only a result of exactly "200" starts the animation; a missing key
							// or unparsable body throws JSONException, which is caught and logged.
							if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
								
								onTaskCompleted();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request only logs, so the user stays on the buttons and can tap
						// again.
						Log.d("TAG","加载失败...");
					}
		});
		
	}


}
