/*
 * Shows a dialog that drops in from the top with up to four entries, each a map with "icon",
 * "name" and "url", and opens the chosen entry's url in Webview_Guahao_Activity. The constructor
 * takes the list and makes the window transparent. onCreate inflates the layout, looks up every
 * view, adds a one-time drop-in animation for the first layout pass, attaches click handlers and
 * fills the layout matching the list's size. There are four top-level layouts, one for each count
 * from 1 to 4; only the matching one is shown and filled, and its entry views map to list
 * positions in order. Clicking an entry starts the activity and closes the dialog.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.Webview_Guahao_Activity;
import com.ralrirel.app.dialog.base.NewBaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class KeshiGuahaoDialog extends NewBaseDialog {

	/** 上下文 */
	private Context context;
	private Window mWindow;
	/**
	 * Each map is read by the keys "icon", "name" and "url", and the list's size picks which
	 * layout is used.
	 */
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

	/**
	 * 控件
	 */
	private ImageView oneImg_1,oneImg_2,twoImg_2,oneImg_3,twoImg_3,threeImg_3,oneImg_4,twoImg_4,threeImg_4,fourImg_4;
	private TextView oneTxt_1,oneTxt_2,twoTxt_2,oneTxt_3,twoTxt_3,threeTxt_3,oneTxt_4,twoTxt_4,threeTxt_4,fourTxt_4;
	private LinearLayout oneLayout_2,twoLayout_2,oneLayout_3,twoLayout_3,threeLayout_3,oneLayout_4,twoLayout_4,threeLayout_4,fourLayout_4;
	private View finish;
	private LinearLayout oneLayout_top,twoLayout_top,threeLayout_top,fourLayout_Top;
	private RelativeLayout showLayout;
    /**
     * Set on the first global layout so the drop-in plays once, even though the layout listener
     * stays registered and fires on later passes.
     */
    private boolean is;
	/**
	 * The given list replaces the empty default; a null list would fail later, when initData reads
	 * its size.
	 */
	public KeshiGuahaoDialog(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super(context, R.style.DialogStyleFull_JiLu);
		this.context = context;
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		this.arrayList = arrayList;

		// A Dialog creates its window when constructed, so getWindow already returns it here.
		mWindow = this.getWindow();
		// As an ARGB int, 0x000000 has alpha 0, so the window background is fully transparent and
		// only the layout itself is drawn.
		mWindow.setBackgroundDrawable(new ColorDrawable(0x000000));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         setContentView(R.layout.keshiguahao_diaopai_layout);
		 initView();
	
		 // The panel's height is known only after layout, so the first drop-in waits for the
		 // global layout callback instead of starting here.
		 ViewTreeObserver vto=showLayout.getViewTreeObserver();
		 vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
	    @Override
		public void onGlobalLayout() {
	    	// 首次布局完成后播放下拉动画
	    	  if(!is){
	    	is = true; 
	    	int h =showLayout.getMeasuredWidth();      
			Log.d("TAG","h\ufffd\ufffd"+h);      
			// Starts the panel one full height above its place and slides it down over 400 ms,
			// overshooting slightly before settling.
			TranslateAnimation anim = new TranslateAnimation(0, 0, -showLayout.getHeight(), 0);        
			anim.setDuration(400);        
			anim.setInterpolator(new OvershootInterpolator(1));
			showLayout.startAnimation(anim);    	
	    }
		}
	});    
	    
	    // Listeners are attached for all four layouts, but only the visible layout's views can be
	    // clicked.
	    initListener();
		initData();
		
	}


	/**
	 * 设置数据
	 */
	private void initData() {

		// Any other size, including 0 or more than four, matches no case, so no visibility is
		// changed and nothing is filled. Prefixing "" turns a missing name into the text "null"
		// rather than failing.
		switch (arrayList.size()) {
		case 1:
			oneLayout_top.setVisibility(View.VISIBLE);
			twoLayout_top.setVisibility(View.GONE);
			threeLayout_top.setVisibility(View.GONE);
			fourLayout_Top.setVisibility(View.GONE);			
			// ImageLoader loads the icon into the view asynchronously. The single-entry layout
			// uses only the first map.
			ImageLoader.getInstance().displayImage(arrayList.get(0).get("icon"), oneImg_1);
			oneTxt_1.setText("" +(String)arrayList.get(0).get("name"));
			break;

		case 2:
			oneLayout_top.setVisibility(View.GONE);
			twoLayout_top.setVisibility(View.VISIBLE);
			threeLayout_top.setVisibility(View.GONE);
			fourLayout_Top.setVisibility(View.GONE);				
			ImageLoader.getInstance().displayImage(arrayList.get(0).get("icon"), oneImg_2);
			oneTxt_2.setText("" + (String)arrayList.get(0).get("name"));
			ImageLoader.getInstance().displayImage(arrayList.get(1).get("icon"), twoImg_2);
			twoTxt_2.setText("" +(String) arrayList.get(1).get("name"));
			break;
		case 3:
			oneLayout_top.setVisibility(View.GONE);
			twoLayout_top.setVisibility(View.GONE);
			threeLayout_top.setVisibility(View.VISIBLE);
			fourLayout_Top.setVisibility(View.GONE);			
			ImageLoader.getInstance().displayImage(arrayList.get(0).get("icon"), oneImg_3);
			oneTxt_3.setText("" + (String)arrayList.get(0).get("name"));
			ImageLoader.getInstance().displayImage(arrayList.get(1).get("icon"), twoImg_3);
			twoTxt_3.setText("" + (String)arrayList.get(1).get("name"));
			ImageLoader.getInstance().displayImage(arrayList.get(2).get("icon"), threeImg_3);
			threeTxt_3.setText("" + (String)arrayList.get(2).get("name"));
			break;
		case 4:
			oneLayout_top.setVisibility(View.GONE);
			twoLayout_top.setVisibility(View.GONE);
			threeLayout_top.setVisibility(View.GONE);
			fourLayout_Top.setVisibility(View.VISIBLE);			
			ImageLoader.getInstance().displayImage(arrayList.get(0).get("icon"), oneImg_4);
			oneTxt_4.setText("" + (String)arrayList.get(0).get("name"));
			ImageLoader.getInstance().displayImage(arrayList.get(1).get("icon"), twoImg_4);
			twoTxt_4.setText("" +(String) arrayList.get(1).get("name"));
			ImageLoader.getInstance().displayImage(arrayList.get(2).get("icon"), threeImg_4);
			threeTxt_4.setText("" + (String)arrayList.get(2).get("name"));
			ImageLoader.getInstance().displayImage(arrayList.get(3).get("icon"), fourImg_4);
			fourTxt_4.setText("" + (String)arrayList.get(3).get("name"));
			break;
		}

	}

	/**
	 * 初始化
	 */
	private void initView() {

		// Every view is looked up whatever the list size, so the layout must contain all of these
		// ids; otherwise the listener setup would hit a null view.
		showLayout=(RelativeLayout) findViewById(R.id.show);
		oneLayout_top = (LinearLayout) findViewById(R.id.oneLayout_Top);
		twoLayout_top = (LinearLayout) findViewById(R.id.twoLayout_Top);
		threeLayout_top = (LinearLayout) findViewById(R.id.threeLayout_Top);
		fourLayout_Top = (LinearLayout) findViewById(R.id.fourLayout_Top);
		
		
		oneImg_1 = (ImageView) findViewById(R.id.oneImg_1);
		oneTxt_1 = (TextView) findViewById(R.id.oneTxt_1);

		oneImg_2 = (ImageView) findViewById(R.id.oneImg_2);
		oneTxt_2 = (TextView) findViewById(R.id.oneTxt_2);
		twoImg_2 = (ImageView) findViewById(R.id.twoImg_2);
		twoTxt_2 = (TextView) findViewById(R.id.twoTxt_2);

		oneLayout_2 = (LinearLayout) findViewById(R.id.oneLayout_2);
		twoLayout_2 = (LinearLayout) findViewById(R.id.twoLayout_2);

		oneImg_3 = (ImageView) findViewById(R.id.oneImg_3);
		oneTxt_3 = (TextView) findViewById(R.id.oneTxt_3);
		twoImg_3 = (ImageView) findViewById(R.id.twoImg_3);
		twoTxt_3 = (TextView) findViewById(R.id.twoTxt_3);
		threeImg_3 = (ImageView) findViewById(R.id.threeImg_3);
		threeTxt_3 = (TextView) findViewById(R.id.threeTxt_3);

		oneLayout_3 = (LinearLayout) findViewById(R.id.oneLayout_3);
		twoLayout_3 = (LinearLayout) findViewById(R.id.twoLayout_3);
		threeLayout_3 = (LinearLayout) findViewById(R.id.threeLayout_3);

		oneImg_4 = (ImageView) findViewById(R.id.oneImg_4);
		oneTxt_4 = (TextView) findViewById(R.id.oneTxt_4);
		twoImg_4 = (ImageView) findViewById(R.id.twoImg_4);
		twoTxt_4 = (TextView) findViewById(R.id.twoTxt_4);
		threeImg_4 = (ImageView) findViewById(R.id.threeImg_4);
		threeTxt_4 = (TextView) findViewById(R.id.threeTxt_4);
		fourImg_4 = (ImageView) findViewById(R.id.fourImg_4);
		fourTxt_4 = (TextView) findViewById(R.id.fourTxt_4);

		oneLayout_4 = (LinearLayout) findViewById(R.id.oneLayout_4);
		twoLayout_4 = (LinearLayout) findViewById(R.id.twoLayout_4);
		threeLayout_4 = (LinearLayout) findViewById(R.id.threeLayout_4);
		fourLayout_4 = (LinearLayout) findViewById(R.id.fourLayout_4);
		finish = findViewById(R.id.view_finish);

	}

	/**
	 * 添加监听事件
	 */
	private void initListener() {

		// With one entry, the whole top-level layout is the click target; with two to four
		// entries, each inner layout has its own handler. The url is read from the list at click
		// time, not when the listener is attached.
		oneLayout_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第一种布局事件的点击:"
								+ (String)arrayList.get(0).get("url"));
				goGuahao((String)arrayList.get(0).get("url"));
			}
		});
		oneLayout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第二种布局事件的点击:"
								+ (String)arrayList.get(0).get("url"));
				goGuahao((String)arrayList.get(0).get("url"));
			}
		});
		twoLayout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第二种布局事件的点击:"
								+ (String)arrayList.get(1).get("url"));
				goGuahao((String)arrayList.get(1).get("url"));
			}
		});
		oneLayout_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第三种布局事件的点击:"
								+ (String)arrayList.get(0).get("url"));
				goGuahao((String)arrayList.get(0).get("url"));
			}
		});
		twoLayout_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第三种布局事件的点击:"
								+ (String)arrayList.get(1).get("url"));
				goGuahao((String)arrayList.get(1).get("url"));
			}
		});
		threeLayout_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第三种布局事件的点击:"
								+ (String)arrayList.get(2).get("url"));
				goGuahao((String)arrayList.get(2).get("url"));
			}
		});

		oneLayout_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第四种布局事件的点击:"
								+ (String)arrayList.get(0).get("url"));
				goGuahao((String)arrayList.get(0).get("url"));
			}
		});
		twoLayout_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第四种布局事件的点击:"
								+ (String)arrayList.get(1).get("url"));
				goGuahao((String)arrayList.get(1).get("url"));
			}
		});
		threeLayout_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第四种布局事件的点击:"
								+ (String)arrayList.get(2).get("url"));
				goGuahao((String)arrayList.get(2).get("url"));
			}
		});
		fourLayout_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("TAG",
						"第四种布局事件的点击:"
								+ (String)arrayList.get(3).get("url"));
				goGuahao((String)arrayList.get(3).get("url"));
			}
		});

		// The finish view closes the dialog at once, without the slide-up animation.
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

	}

	/**
	 * Makes the window as wide as its parent, with a height that wraps its content.
	 */
	private void initWindow() {
		mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void show() {
		super.show(); 
		TranslateAnimation anim = new TranslateAnimation(0, 0, -showLayout.getHeight(), 0);        
		anim.setDuration(400);        
		anim.setInterpolator(new OvershootInterpolator(1));
		showLayout.startAnimation(anim);   
	}

	
	private void closeAnimation() {
		// Reverses the drop: slides the panel from its place to one full height above over 400 ms.
		// The dialog is dismissed only when the animation ends, not at once.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,-showLayout.getHeight());        
		anim.setDuration(400);
		anim.setInterpolator(new OvershootInterpolator(1));
		showLayout.startAnimation(anim); 
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		});
	}
	
	
	/**
	 * Passes the fixed title "挂号平台" as "title" and the url as "target". The intent carries no
	 * new-task flag, so context is expected to be an Activity. The dialog closes right after the
	 * start request.
	 */
	private void goGuahao(String url){
		Intent intent = new Intent(context, Webview_Guahao_Activity.class);
		intent.putExtra("title", "挂号平台");
		
		intent.putExtra("target", url);
        context.startActivity(intent);
        dismiss();
	}

}
