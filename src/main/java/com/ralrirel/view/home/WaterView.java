/*
 * A horizontal strip that holds two wave layers, a front and a back, each made wider than the
 * strip and shifted left so it overhangs on both sides. The size of each layer comes from decoding
 * the matching mipmap bitmaps. moveAnimation slides the two layers the same distance in opposite
 * directions, which gives a sense of depth. Only the one-argument constructor builds the layers;
 * moveAnimation uses v1 and v2 and expects them to be set.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;

public class WaterView extends HFViewGroup {
	public HFView v1,v2;
	
	public WaterView(Context context) {
		super(context);
		initViews();
	}

	public WaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initViews() {
		Bitmap frontImage = BitmapFactory.decodeResource(getResources(), R.mipmap.waterline_front);
		Bitmap behindImage = BitmapFactory.decodeResource(getResources(), R.mipmap.waterline_behind);
		
		// The front layer is the strip width plus four image widths and starts two widths to the
		// left. For example, with a 100px image and a strip width W, it spans -200 to W+200, so a
		// 100px shift either way never shows an edge.
		v1 = hfAddView(new HFView(getContext())).hfSetSize(UITools.screenHeight +frontImage.getWidth() * 4, frontImage.getHeight());
		
		v1.setBackgroundResource(R.drawable.water_front);
		v1.hfSetX(-frontImage.getWidth() * 2);
		// The back layer is the strip width plus six image widths and starts 2.3 widths to the
		// left, so it has more overhang than the front. The double is cast to int, which truncates
		// the offset.
		v2 = hfAddView(new HFView(getContext())).hfSetSize(UITools.screenHeight +behindImage.getWidth() * 6, behindImage.getHeight());
		v2.setBackgroundResource(R.drawable.waterline_behind);
		v2.hfSetX((int)(-behindImage.getWidth() * 2.3));
		
		// Both layers move by imageWidth, which is the front image width. imageHeight is the back
		// image height, the same height the strip itself gets below.
		imageWidth = frontImage.getWidth();
		imageHeight = behindImage.getHeight();
		
		hfSetSize(UITools.screenHeight, behindImage.getHeight());
	}
	
	/**
	 * dir sets the sign of the shift. For example, with dir 1 and imageWidth 100, the front moves
	 * +100px and the back moves -100px over duration ms, easing out. fillAfter is not set, so both
	 * layers snap back to their laid-out positions when the animation ends.
	 */
	public void moveAnimation(long duration, int dir){
		TranslateAnimation ta;
		ta=new TranslateAnimation(0, imageWidth * dir, 0, 0);
		ta.setDuration(duration);
		ta.setInterpolator(new DecelerateInterpolator());
		v1.startAnimation(ta);
		
		ta=new TranslateAnimation(0, imageWidth * -dir, 0, 0);
		ta.setDuration(duration);
		ta.setInterpolator(new DecelerateInterpolator());
		v2.startAnimation(ta);
		
	}
	
	public int imageWidth,imageHeight;

}
