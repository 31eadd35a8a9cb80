/*
 * Runs a timed matching sequence: it fetches disease keywords, shows them as bubbles, folds them
 * into a radar that scans with a looping sound, searches for doctors with those keywords, pops up
 * their heads one at a time, and finally opens swipeable doctor cards. Each stage starts the next
 * through posted runnables or mHandler messages (codes 100, 101, 200, 201 and 300), so the steps
 * must happen in that order. The doctors list, pageIndex and the moving flag are shared by the
 * handler, the click handler and the swipe code. Touch input is blocked from creation until the
 * doctors are shown, a request fails, or the screen is destroyed.
 */
package com.ralrirel.task.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorvirix.component.HFPointScrollBar;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.EventTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.ralrirel.adper.OnGestureAdapter;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.bean.Doctor;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.SearchDoctorResult;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.ui.base.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class TaskDoctorActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Time the screen was built; loadData uses it so the bubbles appear no sooner than one second
	 * after creation.
	 */
	private long viewShowTime;
	private TitleBarView titleBarView;
	private MediaPlayer sounds;

	private HFTextView txtState;
	private HFViewGroup[] bubbleViews;
	private HFImageView roundLine,scanLine,icon;
	private HFViewGroup doctorHeadContent;
	private HFViewGroup infoContent;
	private HFViewGroup pageContent;
	private HFPointScrollBar pointBar;
	private ArrayList<Doctor> doctors;
	/**
	 * Set while a page slide is running, and cleared by message 300 after 400 ms, so one scroll
	 * gesture moves at most one page.
	 */
	private boolean moving;
	private int pageIndex;
	/**
	 * Page that was shown before the current slide; movePage shrinks this card back to 0.8.
	 */
	private int pageIndexLast;
	/**
	 * Detail cards in the order they were built; movePage reads card widths and scales from it by
	 * page index.
	 */
	private ArrayList<HFViewGroup> infoList=new ArrayList<>();

	/**
	 * Comma-joined keywords from showBubble, sent as the query in searchDoctor.
	 */
	private String diseaseList="";
	private GestureDetector gesture;
	/**
	 * True while this screen holds a touch-disable push, so the push is released at most once.
	 */
	private boolean touchDisabled;
	/**
	 * Folds the keyword bubbles into the center icon, then shows the ring and starts the scan.
	 */
	private Runnable showRadar=new Runnable()
	{
		@Override
		public void run()
		{
			for(int i=0;i<bubbleViews.length;i++)
			{
				HFViewGroup g=bubbleViews[i];
				g.clearAnimation();
				HFTextView txt=(HFTextView)g.findViewWithTag(2);
				txt.setVisibility(View.GONE);
				// Scale factor that shrinks each bubble to 20dp wide, e.g. a 120px bubble with
				// 20dp = 60px gives 0.5.
				float scale=UITools.dip2px(20)/(float)g.getWidth();
				ScaleAnimation sa=AnimationTools.scaleAnimation(1, scale, 1, scale, 350);
				TranslateAnimation ta=AnimationTools.translateAnimation(
						0, icon.hfGetCenterX()-g.hfGetCenterX(),
						0, icon.hfGetCenterY()-g.hfGetCenterY(), 350);
				AnimationSet set=new AnimationSet(true);
				set.addAnimation(sa);
				set.addAnimation(ta);
				set.setFillAfter(true);
				// Staggered by 100 ms per bubble, so with five bubbles the last one starts at 400
				// ms and ends at 750 ms.
				set.setStartOffset(i*100);
				set.setInterpolator(new LinearInterpolator());
				g.startAnimation(set);
			}
			icon.setVisibility(View.VISIBLE);
			// The icon pops in with an overshoot from 250 ms, while the bubbles are still
			// converging on it.
			ScaleAnimation sa=AnimationTools.scaleAnimation(0, 1, 0, 1, 300, new OvershootInterpolator(2));
			sa.setStartOffset(250);
			icon.startAnimation(sa);

			roundLine.setVisibility(View.VISIBLE);
			AlphaAnimation aa=AnimationTools.alphaAnimation(0, 1, 500);
			aa.setStartOffset(700);
			roundLine.startAnimation(aa);
			// Message 101 is timed to match the ring's fade-in, so the scan begins as the ring
			// appears.
			mHandler.sendEmptyMessageDelayed(101, 700);
		}
	};
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Delayed messages may arrive after the screen is gone; dropping them avoids touching
			// released views and the released player.
			if(isActivityDestroyed())return;
			if(msg.what==100)
			{
				// arg1 counts up from 0 by 5 every 20 ms, so the scan line fades in over about 400
				// ms (20 steps) before the doctor search starts.
				if(msg.arg1<100)
				{
					float alpha=msg.arg1/100.f;
					scanLine.setAlpha(alpha);
					Message nm=Message.obtain(mHandler, 100);
					nm.arg1=msg.arg1+5;
					mHandler.sendMessageDelayed(nm, 20);
				}
				else
				{
					searchDoctor();
				}
			}
			else if(msg.what==101)
			{
				if(sounds!=null)sounds.start();
				scanLine.setVisibility(View.VISIBLE);
				scanLine.setAlpha(0);
				RotateAnimation anim= AnimationTools.rotateAnimation(0, 360, 1, 1, 2000);
				anim.setRepeatCount(-1);
				scanLine.startAnimation(anim);
				mHandler.sendEmptyMessage(100);
			}
			else if(msg.what==200)
			{
				// arg1 is the doctor index; index 0 marks the first head, so the scan sound and
				// line stop there.
				if(msg.arg1==0)
				{
					if(sounds!=null)sounds.stop();
					scanLine.clearAnimation();
					scanLine.setVisibility(View.GONE);
				}
				// On a failed or empty search doctors stays null or empty, so only the scan is
				// stopped and no heads are drawn.
				if(!Utils.isArrayNullOrEmpty(doctors))
					showDoctor(msg.arg1);
			}
			else if(msg.what==201)
			{
				// Message 201 comes after the last head pops up, so touch is given back only once
				// the whole sequence is finished.
				releaseTouch();
				if(doctors.size()>0)
				{
					//默认展开第一个医生信息
					showDoctorInfo(doctors.get(0));
				}
			}
			else if(msg.what==300)
			{
				moving=false;
				pointBar.setSelectIndex(pageIndex);
			}
		}
	};

	@Override
	protected void initContentView(Bundle savedInstanceState)
	{
		// Creates the player, the background, the state text, five hidden keyword bubbles, the
		// radar parts and the hidden card layer, then starts the keyword request with touch
		// blocked.
		viewShowTime=System.currentTimeMillis();
		sounds=MediaPlayer.create(this, R.raw.leida);
		// 音频读不出时 create() 返回 null, 此时不播放
		if(sounds!=null)sounds.setLooping(true);

		HFViewGroup root=contentView;
		root.setBackgroundColor(Color.BLACK);

		root.hfAddView(HFImageView.hfCreate(this, R.mipmap.bg_doctor, ImageView.ScaleType.CENTER_CROP))
			.hfSetSize(1.0,1.0);

		txtState=root.hfAddView(HFTextView.hfCreate(this, "正在根据您的情况智能匹配中...", 13, 0xffffffff))
				.hfSetCenter(0.5,0.9);

		bubbleViews=new HFViewGroup[5];
		bubbleViews[0]=createBubble(0.369,0.277, R.mipmap.pic_circle_blue,18);
		bubbleViews[1]=createBubble(0.733,0.456, R.mipmap.pic_circle_purple,16);
		bubbleViews[2]=createBubble(0.269,0.556, R.mipmap.pic_circle_green,14);
		bubbleViews[3]=createBubble(0.620,0.680, R.mipmap.pic_circle_blues,12);
		bubbleViews[4]=createBubble(0.338,0.763, R.mipmap.pic_circle_greens,10);

		roundLine=root.hfAddView(HFImageView.hfCreate(this, R.mipmap.bg_circleline))
				.hfScaleSize(0.9).hfSetCenter(0.5,0.5375);
		roundLine.setVisibility(View.INVISIBLE);
		// The scan line's bottom-right corner sits on the same point that the ring and icon are
		// centered on.
		scanLine=root.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_scanline))
				.hfScaleSize(0.9).hfSetRight(0.5).hfSetBottom(0.5375);
		scanLine.setVisibility(View.INVISIBLE);

		icon=root.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_head))
				.hfSetCenter(0.5,0.5375);
		icon.setVisibility(View.INVISIBLE);

		doctorHeadContent=root.hfAddView(new HFViewGroup(this)).hfSetSize(1.0,1.0);

		infoContent=root.hfAddView(new HFViewGroup(this)).hfSetSize(1.0,1.0);
		infoContent.hfAddView(HFImageView.hfCreate(this, R.mipmap.bg_doctor, ImageView.ScaleType.CENTER_CROP))
				.hfSetSize(1.0,1.0);
		// The page strip holding all the cards; the gesture detector reads its touches to turn
		// pages.
		pageContent=infoContent.hfAddView(new HFViewGroup(this)).hfSetSize(1.0,1.0);
		pageContent.setOnTouchListener(touchListener);
		pageContent.setClickable(true);
		gesture=new GestureDetector(this, onGestureAdapter);
		// Stays hidden until showDoctorInfo runs, after the heads have been shown or one is
		// clicked.
		infoContent.setVisibility(View.INVISIBLE);

		// The tags 1 and 2 passed here are the values onClick checks for the message and phone
		// buttons.
		HFImageButton ibtn=infoContent.hfAddView(HFImageButton.hfCreate(this, R.mipmap.icon_forhelp,1, this))
				.hfSetCenter(0.375,0.854);
		infoContent.hfAddView(HFTextView.hfCreate(this, "免费留言", 13, 0xffffffff))
				.hfSetCenterX(ibtn.hfGetCenterX())
				.hfSetY(ibtn.getBottom()+UITools.dip2px(6));
		ibtn=infoContent.hfAddView(HFImageButton.hfCreate(this, R.mipmap.icon_phone,2, this))
				.hfSetCenter(0.65,0.854);
		infoContent.hfAddView(HFTextView.hfCreate(this, "电话咨询", 13, 0xffffffff))
		.hfSetCenterX(ibtn.hfGetCenterX())
		.hfSetY(ibtn.getBottom()+UITools.dip2px(6));

		titleBarView = root.hfAddView(new TitleBarView(this, "智能匹配医生", -1,
				0, R.mipmap.icon_back_white, 0, TaskDoctorActivity.this));

		loadData();
		// Touch is blocked only after the request has been started; releaseTouch undoes this once.
		EventTools.pushDisableTouchEvent();
		touchDisabled=true;
    }

	private void releaseTouch()
	{
		// Guard so that several release paths (failure, no result, end of sequence, onDestroy) pop
		// the disable only once.
		if(!touchDisabled)return;
		touchDisabled=false;
		EventTools.releaseDisableTouchEvent();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the touch block even if the screen closes mid-sequence, so other screens are
		// not left without input.
		releaseTouch();
		if(sounds!=null)
		{
			sounds.stop();
			sounds.release();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Doctor heads carry their Doctor as the view tag; the other buttons are told apart by
		// their HF tag.
		if(v.getTag() instanceof Doctor)
		{
			//点击某个医生，显示
			showDoctorInfo((Doctor)v.getTag());
		}
		else if(UITools.getHFTag(v)==50001)
		{
			finish();
		}
		else if(UITools.getHFTag(v)==1)
		{
			//免费留言
            APP.paramDoctor = doctors.get(pageIndex);
            startActivityForResult(new Intent(this, TaskDoctorHelpActivity.class), 100);
		}
		else if(UITools.getHFTag(v)==2)
		{
			//电话咨询
            APP.paramDoctor = doctors.get(pageIndex);
            startActivityForResult(new Intent(this, TaskDoctorCallActivity.class), 100);
		}
		else if(UITools.getHFTag(v)==10)
		{
			BrowserActivity.open(ConfigManager.instance.doc_url);
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result code of 1 from the message or call screen also closes this screen.
        if (requestCode == 100 && resultCode == 1)
        {
            finish();
        }
    }

	/**
	 * Builds one card per doctor on a horizontal strip, centers the given doctor's card at full
	 * size, shrinks the rest to 0.8, and slides the strip in from the right.
	 */
	private void showDoctorInfo(Doctor doctor)
	{
		infoContent.setVisibility(View.VISIBLE);
		infoContent.findViewWithTag(1)
				.startAnimation(AnimationTools.alphaAnimation(0, 1, 200));

		// The page dots are rebuilt each time so their count follows the current doctor list.
		if(pointBar!=null)
			pointBar.hfRemoveFromSuperView();
		pointBar=infoContent.hfAddView(new HFPointScrollBar(this));
		pointBar.initViews(0xff87888e,0xffffffff,dp(8),dp(10),doctors.size());
		pointBar.hfSetCenter(0.5,0.1);

		// Strip width is card width times the count plus half the screen, e.g. 1080px wide with 3
		// doctors gives 739*3+540 = 2757.
		pageContent.hfSetWidth((int)(infoContent.getWidth()*0.685)*doctors.size()+infoContent.getWidth()/2);

		for(int i=0;i<doctors.size();i++)
		{
        	final Doctor doctor2=doctors.get(i);
        	final HFViewGroup g=pageContent.hfAddView(new HFViewGroup(this));
        	//重新设置宽高，适应不同尺寸的屏幕
        	g.hfSetWidth((int)(infoContent.getWidth()*0.685))
			.hfSetHeight((int)(g.getWidth()*1.437))
			.hfSetCenterY(0.45);

        	g.hfAddView(HFImageView.hfCreate(this, R.mipmap.bg_doctors,ImageView.ScaleType.FIT_XY))
        		.hfSetSize(1.0,1.0);

        	HFImageView head=g.hfAddView(new HFImageView(this));
        	head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	head.hfSetWidth(0.301).hfSetHeight(head.getWidth());
        	head.hfSetCenter(0.5,0.188);
        	//加载医生头像
        	head.hfSetImageUrl(doctor2.getAvatar(), 0, 0, head.getWidth()/2);

        	g.hfAddView(HFTextView.hfCreate(this, doctor2.getDoc_name(), 13, 0xffffffff))
        		.hfSetCenter(0.5,0.342);

        	g.hfAddView(HFTextView.hfCreate(this, doctor2.getDept()+" | "+doctor2.getPst(), 11, 0xffffffff))
    		.hfSetCenter(0.5,0.410);

        	g.hfAddView(HFTextView.hfCreate(this, doctor2.getHospital(), 11, 0xffffffff))
				.hfSetCenter(0.5,0.47);

        	HFImageView iv=g.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_good))
        			.hfSetCenter(0.103,0.619);
        	g.hfAddView(HFTextView.hfCreate(this, "擅长疾病", 12, 0xff333333))
        			.hfSetCenterY(iv.hfGetCenterY()).hfSetX(iv.getRight()+UITools.dip2px(5));
			HFTextView txt=(HFTextView)g.hfAddView(HFTextView.hfCreate(this, "", 11, Color.argb(0xff,130,130,130),false))
					.hfSetY(iv.getBottom()+UITools.dip2px(5)).hfSetX(iv.getLeft());
			// Text width leaves the same margin on both sides as on the left, and the text is cut
			// to two lines.
			txt.setMaxWidth(g.getWidth()-txt.getLeft()*2);
			txt.setLineSpacing(0,1.1f);
			txt.setMaxLines(2);
			txt.hfSetText(doctor2.getSpeciality());

        	iv=g.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_portfolio))
        			.hfSetCenter(0.103,0.77);
        	g.hfAddView(HFTextView.hfCreate(this, "详细介绍", 12, 0xff333333))
    		.hfSetCenterY(iv.hfGetCenterY()).hfSetX(iv.getRight()+UITools.dip2px(5));
			txt=(HFTextView)g.hfAddView(HFTextView.hfCreate(this, "", 11, Color.argb(0xff,130,130,130), false))
					.hfSetY(iv.getBottom()+UITools.dip2px(5)).hfSetX(iv.getLeft());
			txt.setMaxWidth(g.getWidth()-txt.getLeft()*2);
			txt.setLineSpacing(0,1.1f);
			txt.setMaxLines(2);
			txt.hfSetText(doctor2.getIntrod());


        	HFButton btn=g.hfAddView(
					HFButton.hfCreate(this, "由医生所属团队统一提供服务", 11, 0xfff07c6e, 10, this))
        			.hfSetX(iv.getLeft())
        			.hfSetCenterY(0.9);

        	btn.hfSetHeight(btn.getHeight()*2);
        	g.hfAddView(HFImageView.hfCreate(this, R.mipmap.icon_questionsmall))
        		.hfSetX(btn.getRight()+dp(2))
        		.hfSetCenterY(btn.hfGetCenterY());

        	iv=g.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_pipei))
					.hfSetRight(0.9).hfSetY(0.025);
        	// The match percentage is random, from 95 to 99.
        	g.hfAddView(HFTextView.hfCreate(this, (int)(Math.random()*5+95)+"%", 15, 0xffffffff))
        		.hfSetCenterX(iv.hfGetCenterX()).hfSetY(0.051);
        	g.hfAddView(HFTextView.hfCreate(this, "匹配度", 12, 0xffffffff))
    		.hfSetCenterX(iv.hfGetCenterX()).hfSetY(0.098);
        	// Card i is centered at half the screen plus i card widths, so shifting the strip left
        	// by i widths centers card i.
        	g.hfSetCenterX(infoContent.getWidth()/2+g.getWidth()*i);
        	infoList.add(g);
        	if(doctor2==doctor)
        	{
        		pointBar.setSelectIndex(i);
        		// Moves the strip so the selected card is centered, and makes it the current and
        		// last page.
        		pageContent.hfSetX(-i*g.getWidth());
        		pageIndexLast=pageIndex=i;
        	}
        	else //其它页面缩小
        	{
        		g.setScaleX(0.8f);
        		g.setScaleY(0.8f);
        	}
        }

		pageContent.startAnimation(
        		AnimationTools.translateAnimation(infoContent.getWidth(), 0, 0, 0, 300));
	}
	//创建疾病关键词气泡
	private HFViewGroup createBubble(double x,double y,int resId,float fontSize)
	{
		// Builds a hidden bubble sized to its image and centered at the given point; the image is
		// tagged 1 and the text tagged 2 so both can be found later.
		HFViewGroup v=(HFViewGroup)contentView.hfAddView(new HFViewGroup(this));
		HFImageView iv=(HFImageView)v.hfAddView(HFImageView.hfCreate(this, resId))
				.hfSetTag(1);
		v.hfSetSize(iv.getWidth(),iv.getHeight());
		v.hfSetCenter(x, y);

		v.hfAddView(HFTextView.hfCreate(this, "", fontSize, 0xffffffff))
			.hfSetCenter(0.5,0.5)
			.hfSetTag(2);
		v.setVisibility(View.INVISIBLE);
		return v;
	}
	//显示疾病关键词
	private void showBubble(List<String> list)
	{
		// Fills at most as many bubbles as exist; extra keywords are ignored, and an empty list
		// shows none but still starts the radar.
		diseaseList="";
		for(int i=0;i<bubbleViews.length && i<list.size();i++)
		{
			diseaseList+=list.get(i)+",";
			HFViewGroup g=bubbleViews[i];
			HFTextView txt=(HFTextView)g.findViewWithTag(2);
			txt.hfSetText(list.get(i));
			txt.hfSetCenter(0.5,0.5);
			g.setVisibility(View.VISIBLE);
			Animation anim= AnimationTools.scaleAnimation(0, 1, 0, 1, 400,new OvershootInterpolator(3));
			anim.setStartOffset(i*100);
			g.startAnimation(anim);
		}
		//去掉最后一个逗号
		if(diseaseList.length()>0)
			diseaseList=diseaseList.substring(0, diseaseList.length()-1);
		//所有关键词显示完毕
		handler.postDelayed(showRadar, 2000);
	}
	//显示医生
	private void showDoctor(int index)
	{
		//第一个时，先清空
		if(index==0)doctorHeadContent.removeAllViews();

		if(index>=doctors.size())
			//显示医生信息
			mHandler.sendEmptyMessageDelayed(201, 300);
		else
		{
			mHandler.sendMessageDelayed(Message.obtain(mHandler, 200,index+1,0),100);
			Doctor doctor=doctors.get(index);

			HFViewGroup g=doctorHeadContent.hfAddView(new HFViewGroup(this));
			HFImageView bg=g.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_circl));
			g.hfSetSize(bg.getWidth(),bg.getHeight());
			HFImageView head=g.hfAddView(new HFImageView(this));
			head.hfSetSize(0.9, 0.9)
				.hfSetCenter(0.5,0.5)
				.hfSetImageUrl(doctor.getAvatar(), 0, 0, head.getWidth()/2);

			// There are four fixed slots; index 4 and any later index all share the default slot.
			switch(index)
			{
			case 0:
				g.hfSetCenter(0.657,0.247);
				break;
			case 1:
				g.hfSetCenter(0.725,0.79);
				break;
			case 2:
				g.hfSetCenter(0.226,0.411);
				break;
			case 3:
				g.hfSetCenter(0.186,0.772);
				break;
			default:
				g.hfSetCenter(0.806,0.521);
				break;
			}
			g.setOnClickListener(this);
			g.setClickable(true);
			// onClick reads this tag to open the clicked doctor's card.
			g.setTag(doctor);
			g.startAnimation(
				AnimationTools.scaleAnimation(0, 1, 0,1, 300));
		}
	}
	private void loadData()
	{
		RequestParams params = HttpClient.getRequestParams();
		// Empty query of type disease; the keyword list is read from the search_info key of the
		// response data.
		params.add("q", "");
		params.add("q_type", "disease");
		new HttpClient(HttpData.Patient+"search", params,
				HttpResult.class, new IHttpResponse<HttpResult>()
				{
					@Override
					public void onHttpResponse(final HttpResult result)
					{
						if(isActivityDestroyed())return;
						if(!result.isSuccess())
						{
							releaseTouch();
							UITools.showMessage(TaskDoctorActivity.this, result.des);
						}
						else
						{
							handler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									showBubble((List<String>)result.data.get("search_info"));
								}
							}, Math.max(1000-(System.currentTimeMillis()-viewShowTime),0));
						}
					}
				});
	}
	private void searchDoctor()
	{
		// Start of the search, used to keep the radar scanning for at least two seconds.
		final long searchTime=System.currentTimeMillis();
		RequestParams params = HttpClient.getRequestParams();
		params.add("q", diseaseList);
		params.add("q_type", "doctor");
		new HttpClient(HttpData.Patient+"search", params,
				SearchDoctorResult.class, new IHttpResponse<SearchDoctorResult>()
				{
					@Override
					public void onHttpResponse(SearchDoctorResult result)
					{
						//从开始搜索起至少等待2秒再显示医生
						mHandler.sendEmptyMessageDelayed(200,
								Math.max(2000-(System.currentTimeMillis()-searchTime),10));
						if(!result.isSuccess())
						{
							UITools.showMessage(TaskDoctorActivity.this, result.des);
							releaseTouch();
						}
						else if(result.search_info==null || result.search_info.size()==0)
						{
							txtState.hfSetTextKeepCenter("未找到任何医生信息");
							releaseTouch();
						}
						else
						{
							txtState.hfSetTextKeepCenter("智能匹配成功");
							// A new list is built, so a later pass reads this result and not an
							// earlier one.
							doctors=new ArrayList<Doctor>();
							doctors.addAll(result.search_info);
						}
					}
				});
	}
	//翻页
	private void movePage(int newIndex)
	{
		// Out-of-range targets and the current page are ignored, so swiping past either end does
		// nothing.
		if(newIndex<0 || newIndex>=doctors.size() || newIndex==pageIndex)
			return;
		moving=true;
		pageIndexLast=pageIndex;
		pageIndex=newIndex;

		// Pages are one card width apart; moving forward shifts the strip left, so the offset is
		// negated.
		int offset=infoList.get(0).getWidth();
		if(newIndex>=pageIndexLast)
		{
			offset=-offset;
		}
		// The strip jumps to its new place right away, and the animation below starts at -offset
		// so it slides visually from the old place.
		pageContent.hfSetX(pageContent.getLeft()+offset);

		TranslateAnimation anim=AnimationTools.translateAnimation(-offset, 0, 0, 0, 400);
        pageContent.startAnimation(anim);

        // The new card goes from 0.8 to full size.
        infoList.get(newIndex).setScaleX(1f);
        infoList.get(newIndex).setScaleY(1f);
        infoList.get(newIndex).startAnimation(
        		AnimationTools.scaleAnimation(0.8, 1, 0.8, 1, 400));
        // The old card is set to 0.8 and animated from 1.25 down to 1, so it looks like 0.8*1.25 =
        // 1 shrinking to 0.8.
        infoList.get(pageIndexLast).setScaleX(0.8f);
        infoList.get(pageIndexLast).setScaleY(0.8f);
        infoList.get(pageIndexLast).startAnimation(
        		AnimationTools.scaleAnimation(1.25, 1, 1.25, 1, 400));

        // Matches the 400 ms slide; message 300 clears moving and moves the page dot.
        mHandler.sendEmptyMessageDelayed(300, 400);

	}
	private OnGestureAdapter onGestureAdapter=new OnGestureAdapter()
	{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY)
		{
			// A positive distanceX means the finger moved left, which goes to the next page; moves
			// under 10px or during a slide are ignored.
			if(Math.abs(distanceX)>10 && !moving)
			{
				movePage(distanceX>0?pageIndex+1:pageIndex-1);
			}
			return true;
		}
	};

	private View.OnTouchListener touchListener=new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Every touch on the strip goes to the gesture detector, whose result decides if the
			// event is consumed.
			return gesture.onTouchEvent(event);
		}
	};
}
