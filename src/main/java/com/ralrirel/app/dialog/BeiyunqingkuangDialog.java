/*
 * Shows a full-screen panel that slides down into view once it has been laid out and slides back
 * up before dismissing when OK is tapped. The panel's height, known only after layout, sets how
 * far it moves. Each time onCreate runs, it also stores a preference string under a fixed key.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.utils.AppSettings;

public class BeiyunqingkuangDialog extends NewBaseDialog{

	private RelativeLayout showLayout;
	private Context context;
	private BeiyunqingkuangDialog baseDialog;
	
	private Window mWindow;
	public BeiyunqingkuangDialog(Context context) {
		super(context,R.style.DialogStyleFull);
		
		this.context = context;
		
		 // The title feature has to be requested before any content view is set, which is why this
		 // happens in the constructor ahead of onCreate.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.setCanceledOnTouchOutside(true);
		
		mWindow = this.getWindow();

		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.diaopailayout);
		
		Log.d("TAG", "\ufffd\ufffd\ufffd\ufffd----onCreate");
		
		baseDialog = this;
		
		showLayout = (RelativeLayout) findViewById(R.id.show);
		
	    ViewTreeObserver vto = showLayout.getViewTreeObserver();
		// The height is read in a global layout callback because before measurement getHeight
		// returns 0 and the slide would not move.
		vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() { 
	         @Override 
	         public void onGlobalLayout() {
	        	 int h = showLayout.getMeasuredWidth();
	        	 Log.d("TAG", "h\ufffd\ufffd"+h);
	        	 // slide the panel down from above its own height
	        	 TranslateAnimation animation = new TranslateAnimation(0,0,-showLayout.getHeight(),0);
				 animation.setDuration(400);
				animation.setInterpolator(new OvershootInterpolator(1.0f));
				showLayout.startAnimation(animation);
	         } 
	     });
		
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Reverses the entry slide: the panel moves from its resting place up by its own
				 // height, with the same 400 ms overshoot timing.
				 TranslateAnimation animation = new TranslateAnimation(0,0,0,-showLayout.getHeight());
				 animation.setDuration(400);
				animation.setInterpolator(new OvershootInterpolator(1.0f));
				showLayout.startAnimation(animation);
				
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Dismissing only when the animation ends lets the slide-out be seen
						// before the window closes.
						dismiss();
						
					}
				});
			}
		});
		
		// Stores a preference string under a fixed key, written on each onCreate.
		AppSettings.setPrefString(context, "showbeiyunqingkuang", "showbeiyungqingk");
	}
	
	
	private void initWindow() {
		mWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void show() {
		// On the first show, super.show() runs onCreate, so showLayout is already assigned when
		// the log below reads it.
		super.show();
		
		Log.d("TAG", "----show\ufffd\ufffd"+showLayout.getHeight());
	}
	
	

}
