/*
 * Asks whether an ovulation test came out positive, records the answer through TaskManager, then
 * plays an animation or shows a tip before closing. Button tags 1 and 2 go through completedTask.
 * When the callback reports success, onTaskCompleted starts one of two chains driven by handler
 * messages: rising rocket 100→101→tip, or falling rocket 200→201→bird→202→tip. Tag 3 shows a tip
 * that can open the self-check panel, whose answers complete with types 3 and 4. Each tip's OK
 * calls close, which reports completion; leaving the screen before the task completes cancels it
 * in onDestroy.
 */
package com.ralrirel.task.ovulation;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.task.TaskManager;
import com.ralrirel.app.ui.base.TitleBarView;
import com.ralrirel.app.ui.base.TipMaskView;

import java.util.HashMap;

/**
 * 排卵试纸
 */
public class OvulationTestActivity extends BaseActivity implements OnClickListener {

	/**
	 * Task 294, used for the title, for completion and for cancellation.
	 */
	private Routine task;
	/**
	 * Answer type 1 to 4 from the last completedTask call; onTaskCompleted reads it to choose the
	 * animation.
	 */
	private int type;
	/**
	 * Set only when the completion callback reports true; while false, onDestroy cancels the task.
	 */
	private boolean taskCompleted;
	
	private HFView mask;
	private HFImageView fire,cloud,cloudMove,crow,gas;
	/**
	 * Self-check panel; non-null only while it is shown, so the back key and the panel buttons use
	 * null to tell whether it is open.
	 */
	private HFViewGroup rocket,crowContent,unarmed;
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		task = TaskManager.instance.getTask(294);
		
		HFViewGroup root = contentView;
		root.setClipChildren(false);
		
		// 背景
		HFImageView bg = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_bg));
		// Scales to the full screen width and pins to the bottom, e.g. root 1080 wide, image 540
		// gives factor 2.
		bg.hfScaleSize((float)root.getWidth() / bg.getWidth()).hfSetBottom(1.0);
		
		// 标题栏
		root.hfAddView(new TitleBarView(this, task.getTitle(), Color.WHITE, 0, R.mipmap.icon_back_white, 0, this));
		
		// 画排卵日结果
		HFImageButton btnYes = root.hfAddView(HFImageButton.hfCreate(this, R.mipmap.ovulation_btn_normal_yes, R.mipmap.ovulation_btn_down_yes,1, this));
		// The tags 1, 2 and 3 given to these buttons are what onClick dispatches on.
		btnYes.hfSetCenter(0.26, 0.3);
		HFImageButton btnNo = root.hfAddView(HFImageButton.hfCreate(this, R.mipmap.ovulation_btn_normal_no, R.mipmap.ovulation_btn_down_no,2, this));
		btnNo.hfSetCenter(0.73, 0.3);
		HFButton btn = HFButton.hfCreate(this, "还不知道呢", 12, 0xffA89554, 3, this);
		btn = root.hfAddView(btn);
		// Grows the text button by 50dp by 10dp; a corner radius of half the height gives rounded
		// ends.
		btn.hfSetSize(btn.getWidth() + dp(50), btn.getHeight()+ dp(10)).hfSetCenter(0.5, 0.52).hfSetBorder(2, btn.getHeight() / 2, 0xffA89554);
		
		// 遮罩
		mask = root.hfAddView(new HFView(this)).hfSetSize(1.0, 1.0).hfSetBackgroundColor(Color.BLACK);
		mask.setAlpha(0.8f);
		mask.setVisibility(View.GONE);
		
		// 烟雾
		gas = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_gas_04));
		gas.hfScaleSize((float)root.getWidth() / gas.getWidth()).hfSetCenterX(0.5);
		gas.setVisibility(View.GONE);
		
		// 云层
		cloud = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_cloud_003));
		cloud.hfScaleSize((float)root.getWidth() / cloud.getWidth()).hfSetBottom(1.0);
		cloud.setVisibility(View.GONE);
		
		// 飞行时遮挡火箭
		cloudMove = root.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_cloud_001));
		cloudMove.hfScaleSize((float)root.getWidth() / cloudMove.getWidth()).hfSetBottom(1.0);
		cloudMove.setVisibility(View.GONE);
		
		// 鸟
		crowContent = root.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
		// Crow starts at the right edge, 20% down; showBrid moves the whole crowContent, so the
		// crow and its point travel together.
		crow = crowContent.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_crow_001)).hfSetRight(1.0).hfSetCenterY(0.2);
		
		// Looping flap: 500ms resting frame, then two 120ms frames.
		AnimationDrawable ad = new AnimationDrawable();
		ad.addFrame(root.getResources().getDrawable(R.mipmap.ovulation_crow_001), 500);
		ad.addFrame(root.getResources().getDrawable(R.mipmap.ovulation_crow_002), 120);
		ad.addFrame(root.getResources().getDrawable(R.mipmap.ovulation_crow_003), 120);
		ad.setOneShot(false);
		crow.setImageDrawable(ad);
		ad.start();
		
		// Point sits 10dp left of the crow on the same vertical centre.
		crowContent.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_point)).hfSetCenterY(crow.hfGetCenterY()).hfSetRight(crow.getLeft() - dp(10));
		crowContent.setVisibility(View.GONE);
		
		// 火箭
		rocket = root.hfAddView(new HFViewGroup(this));
		rocket.setClipChildren(false);
		
		HFImageView iv = rocket.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_rocket));
		// Group width equals the rocket image; height is fixed once the fire is placed.
		rocket.hfSetWidth(iv.getWidth());
		
		// Flame starts at 90% of the rocket image height so it overlaps the tail.
		fire = rocket.hfAddView(HFImageView.hfCreate(this, R.mipmap.ovulation_fire_002)).hfSetCenterX(0.5).hfSetY((int)(iv.getHeight() * 0.9));
		// Pivot is the flame's horizontal centre and top edge, so it shrinks toward the rocket;
		// 150ms reversing forever gives a 300ms flicker cycle.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f , fire.getWidth()/2,0f);
		animation.setDuration(150);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		fire.startAnimation(animation);

		// Height reaches the flame bottom so the group includes the flame.
		rocket.hfSetHeight(fire.getBottom());
		rocket.hfSetCenterX(0.5);
		rocket.setVisibility(View.INVISIBLE);
		// Kept invisible here; fly moves it to the bottom edge before showing it.
		rocket.hfSetY(1.0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs after close(); by then taskCompleted is true, so no cancel is sent.
		if(!taskCompleted)
			Main_Home.instance.onCancelTask(task);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open self-check panel; otherwise default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(unarmed != null) {
				unarmed.hfRemoveFromSuperView();
				unarmed = null;
				return true;
			}
		}
			
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// Tag 50001 finishes without completing, so onDestroy cancels the task.
		if(UITools.getHFTag(v) == 50001) {
			finish();
			return;
		}
		
		if(UITools.getHFTag(v) == 1)
			completedTask(1);
		else if(UITools.getHFTag(v) == 2)
			completedTask(2);
		else if(UITools.getHFTag(v) == 3)
			showTipDontKnow();
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Not chained with the branches below; message 1 starts the success flight and matches
		// none of them.
		if(msg.what == 1) {
			fly(true);
		}
		
		if(msg.what == 100) 
			flyUp();
		else if(msg.what == 101) {
			cloudMove.setVisibility(View.GONE);
			showTipSame();
		} else if(msg.what == 200)
			flyDown();
		else if(msg.what == 201)
			showBrid();
		else if(msg.what == 202)
			showTipNo();
	}
	
	/**
	 * Success rises 300ms and posts 100 right at the end; failure rises 800ms, posts 200 after
	 * 900ms, and slides the cloud up with it. Each path plays its own sound.
	 */
	private void fly(boolean success) {
		mask.setVisibility(View.VISIBLE);
		rocket.setVisibility(View.VISIBLE);
		
		// Bottom-aligns the rocket; the translation from +height to 0 brings it in from below the
		// screen.
		int toY = contentView.getHeight() - rocket.getHeight();
		rocket.hfSetY(toY);
		
		Animation anim = AnimationTools.translateAnimation(0, 0, rocket.getHeight(), 0, success ? 300 : 800, new DecelerateInterpolator());
		rocket.startAnimation(anim);
		handler.sendEmptyMessageDelayed(success ? 100 : 200, anim.getDuration() + (success ? 0 : 100));
		
		if(!success) {
			cloud.setVisibility(View.VISIBLE);
			cloud.startAnimation(AnimationTools.translateAnimation(0, 0, cloud.getHeight(), 0, anim.getDuration()));
    		MediaTools.play(R.raw.haimeipailuan);
		} else
			MediaTools.play(R.raw.pailunale);
	}
	
	private void flyUp() {
		rocket.clearAnimation();
		
		// Moves the rocket above the screen, then animates from its old position, e.g. top 1500,
		// height 300: new top -300, delta 1800, so it starts where it stood.
		int fromYDelta = rocket.getTop();
		rocket.hfSetY(-rocket.getHeight());
		fromYDelta -= rocket.getTop();
		rocket.startAnimation(AnimationTools.translateAnimation(0, 0, fromYDelta, 0, 800, new AccelerateInterpolator()));
		// Gas is placed under the rocket's new bottom and animated with the same delta and timing,
		// so it trails the rocket.
		gas.setY(rocket.getBottom());
		gas.startAnimation(AnimationTools.translateAnimation(0, 0, fromYDelta, 0, 800, new AccelerateInterpolator()));
		
		cloudMove.setVisibility(View.VISIBLE);
		// Eight 80ms frames, 640ms one-shot, finishing before the 800ms flight.
		AnimationDrawable ad = new AnimationDrawable();
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_001), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_002), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_003), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_004), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_003), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_002), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_003), 80);
		ad.addFrame(contentView.getResources().getDrawable(R.mipmap.ovulation_cloud_004), 80);
		
		ad.setOneShot(true);
		cloudMove.setImageDrawable(ad);
		ad.start();
		
		// Posts 101 after the 800ms gas flight; that handler hides the cloud and shows the tip.
		handler.sendEmptyMessageDelayed(101, gas.getAnimation().getDuration());
	}
	
	private void flyDown() {
		fire.clearAnimation();
		fire.setVisibility(View.GONE);
		
		AnimationSet set = new AnimationSet(true); 
		set.addAnimation(AnimationTools.alphaAnimation(1, 0, 0));
		ScaleAnimation animation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, fire.getWidth()/2, 0f);
		animation.setInterpolator(new LinearInterpolator());
		set.addAnimation(animation);
		set.setDuration(300);
		set.setInterpolator(new LinearInterpolator());
		fire.startAnimation(set);
		// Moves the rocket down by the flame height and animates from -height to 0, so it sinks
		// that far over 800ms before 201 is posted.
		rocket.hfSetY(rocket.getTop() + fire.getHeight());
		rocket.startAnimation(AnimationTools.translateAnimation(0, 0, -fire.getHeight(), 0, 800,new AccelerateInterpolator()));
		
		handler.sendEmptyMessageDelayed(201, rocket.getAnimation().getDuration());
	}
	
	private void showBrid() {
		// Slides the crow group from one width left to one width right over 5000ms; the tip is
		// posted at 1900ms, while the bird is still moving.
		crowContent.startAnimation(AnimationTools.translateAnimation(-crowContent.getWidth(), crowContent.getWidth(), 0, 0, 5000));
		handler.sendEmptyMessageDelayed(202, 1900);
	}
	
	private void completedTask(int type) {
		this.type = type;
		// Unix seconds; type 3 adds 172800 (two days).
		long time = System.currentTimeMillis() / 1000;
		
		if(type == 3)
			time += 3600 * 24 * 2;
		
		HashMap<String,Object> param = new HashMap<String,Object>();
		// Key by type-1: 1 yes, 2 no, 3 m_yes, 4 m_no; a type outside 1 to 4 would index past the
		// array.
		param.put(new String[]{"yes","no","m_yes","m_no"}[type - 1], time + "");
		TaskManager.instance.completeTask(task, param, new Callback1<Boolean>() {
			@Override
			public void onCallback(Boolean t) {
				// On false nothing is shown and taskCompleted stays false, so leaving cancels the
				// task.
				if(t) {
					taskCompleted = true;
					onTaskCompleted();
				}
			}
		});
	}
	
	private void onTaskCompleted() {
		// Types 1 and 2 animate, 3 and 4 show a tip; any other value does nothing.
		switch (type) {
		case 1:
			fly(true);
			break;
			
		case 2:
			fly(false);
			break;
			
		case 3:
			showTipMaybe();
			break;
			
		case 4:
			showTipNo();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Finishes, then reports the completed task to Main_Home.
	 */
	private void close() {
		finish();
		Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
	}
	
	private void showTipSame() {
		// Its OK button calls close, ending the screen with the task reported complete.
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();
		
		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_love)).hfSetCenter(0.5, 0.4);
		content.hfAddView(HFTextView.hfCreate(this, "各单位注意", 12, 0xff666666)).hfSetCenter(0.5, 0.75);
		content.hfAddView(HFTextView.hfCreate(this, "排卵了,要做好同房准备!", 12, 0xff666666)).hfSetCenter(0.5, 0.81);
		
		tip.setActionOK("明 白", 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		tip.show();
	}
	
	private void showTipNo() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();
		
		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_ovulation)).hfSetCenter(0.5, 0.4);
		content.hfAddView(HFTextView.hfCreate(this, "还没排卵,明天接着测", 12, 0xff666666)).hfSetCenter(0.5, 0.78);
		
		tip.setActionOK("知道了", 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		tip.show();
	}
	
	private void showTipMaybe() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();
		
		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_ovulation)).hfSetCenter(0.5, 0.4);
		content.hfAddView(HFTextView.hfCreate(this, "预测您将在2-3天内排卵", 12, 0xff666666)).hfSetCenter(0.5, 0.78);
		
		tip.setActionOK("知道了", 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		tip.show();
	}
	
	private void showTipDontKnow() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();
		
		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_testsmall)).hfSetCenter(0.5, 0.4);
		content.hfAddView(HFTextView.hfCreate(this, "徒手可以测排卵,但结果会有点偏差", 13, 0xff666666)).hfSetCenter(0.5, 0.766);
	
		HFButton btn = content.hfAddView(HFButton.hfCreate(this, "使用智能测排卵工具会更准确", 11, 0xff00AAEE, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link opens the browser only when the configured URL is non-empty.
				String url = ConfigManager.instance.testing_help;
				if(Utils.isStringNullOrEmpty(url))
					return;
				
				BrowserActivity.open("智能测排卵", url);
			}
		}));
		btn.hfSetBorder(2, dp(4), 0xff00AAEE);
		btn.hfSetWidth(btn.getWidth() + dp(20)).hfSetHeight(btn.getHeight() + dp(10)).hfSetCenter(0.5, 0.886);
		
		// Added to the tip root rather than content, 20dp below the content's bottom edge.
		btn = tip.getRoot().hfAddView(HFButton.hfCreate(this, "试试徒手测排卵", 12, 0xffffffff, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				tip.close();
				showUnarmed();
			}
		}));
		btn.hfSetWidth(btn.getWidth() + dp(80)).hfSetHeight(btn.getHeight() + dp(20)).hfSetCenterX(0.5).hfSetY(content.getBottom() + dp(20));
		btn.hfSetBorder(btn.getHeight() / 2, 0xffff86a6);
		
		// Created with the activity as listener, then given its own listener so it only closes the
		// tip.
		HFImageButton btnClose = content.hfAddView(HFImageButton.hfCreate(this, R.mipmap.cross, 0, OvulationTestActivity.this));
		btnClose.hfSetRight(0.9);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tip.close();
			}
		});
		tip.show();
	}
	
	private void showUnarmed() {
		// Clickable so touches do not reach the views beneath.
		HFViewGroup panel = addMaskViewTop(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
		panel.setClickable(true);
		
		HFViewGroup title = panel.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 0.07).hfSetBackgroundColor(0xf0a883ea);
		title.hfAddView(HFTextView.hfCreate(this, "徒手测排卵", 15, Color.WHITE)).hfSetCenter(0.5, 0.5);
		
		HFImageButton btnClose = title.hfAddView(HFImageButton.hfCreate(this, R.mipmap.cross, 0, OvulationTestActivity.this));
		btnClose.hfSetRight(0.9);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unarmed.hfRemoveFromSuperView();
				unarmed = null;
			}
		});
		
		// White backing fills the height below the title bar.
		panel.hfAddView(new HFView(this)).hfSetWidth(1.0).hfSetHeight(panel.getHeight() - title.getHeight()).hfSetY(title.getBottom()).hfSetBackgroundColor(0xf0ffffff);
		
		panel.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_testsbig)).hfSetCenter(0.5, 0.366);
		
		HFTextView txt = panel.hfAddView(HFTextView.hfCreate(this, "", 14, 0xff656565,false));
		txt.setMaxWidth((int)(panel.getWidth() * 0.8));
		txt.setLineSpacing(0, 1.2f);
		txt.hfSetText("白带开始变多,如鸡蛋清状,呈拉丝状,有时可拉的长达十几厘米而不断,有滑腻敢?").hfSetCenter(0.5, 0.66);
		
		// Check removes the panel and completes as type 3; the cross below does the same with type
		// 4.
		panel.hfAddView(HFImageButton.hfCreate(this, R.mipmap.icon_true_nomal, R.mipmap.icon_true_active, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				unarmed.hfRemoveFromSuperView();
				unarmed = null;
				completedTask(3);
			}
		})).hfSetCenter(0.72, 0.82);
		
		panel.hfAddView(HFImageButton.hfCreate(this, R.mipmap.icon_cross_nomal, R.mipmap.icon_cross_active, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				unarmed.hfRemoveFromSuperView();
				unarmed = null;
				completedTask(4);
			}
		})).hfSetCenter(0.27, 0.82);
		
		// Grows from zero to full size over 300ms; unarmed is set after, which the back key
		// checks.
		panel.startAnimation(AnimationTools.scaleAnimation(0, 1f, 0, 1f, 300));
		unarmed = panel;
	}
}
