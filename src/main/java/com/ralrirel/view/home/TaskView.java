/*
 * A view for one routine. init builds a square icon sized to the view's current width, then stacks
 * a white mask and a looping loading animation on the icon, both hidden, and places the title
 * below. setProgressVisible shows or hides the mask and spinner together and starts or stops the
 * animation. init must run after the view has its width and before setProgressVisible, because it
 * creates the views and the drawable that method uses.
 */
package com.ralrirel.view.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.task.TaskManager;

public class TaskView  extends HFViewGroup
{
	/**
	 * Position supplied by the caller; these setters, like setTask, only store values and do not
	 * rebuild the icon or title.
	 */
	private int index;
	private Routine task;
	public HFImageView image;
	public HFImageView mask;
	public HFImageView progress;
	public HFTextView title;


	public TaskView(Context context) {
		super(context);
		setClipChildren(false);
	}

	public TaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int index,Routine task){
		this.index=index;
		this.task=task;

		image=hfAddView(HFImageView.hfCreate(getContext(), TaskManager.instance.getTaskIconBig(task)));
		// The icon is width by width in pixels, so the view's width has to be set before init.
		image.hfSetSize(getWidth(),getWidth());
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		mask=hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.bg_white));
		// Same size and centre as the icon, so the mask covers it exactly while progress is shown.
		mask.hfSetSize(image.getWidth(), image.getHeight()).hfSetCenter(image.hfGetCenterX(), image.hfGetCenterY());
		mask.setVisibility(View.GONE);
		
		progress=hfAddView(HFImageView.hfCreate(getContext(),R.mipmap.loading_1));
		progress.hfSetCenter(image.hfGetCenterX(), image.hfGetCenterY());
		progress.setVisibility(View.GONE);		
		
		AnimationDrawable ani=new AnimationDrawable();
		// 80 ms for each of the 8 frames gives a 640 ms loop.
		int duration=80;
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_1), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_2), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_3), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_4), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_5), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_6), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_7), duration);
		ani.addFrame(getResources().getDrawable(R.mipmap.loading_8), duration);
		// Not one-shot, so the animation loops until setProgressVisible(false) stops it.
		ani.setOneShot(false);
		animationDrawable=ani;
		
		
		progress.setImageDrawable(ani);

		title=hfAddView(HFTextView.hfCreate(getContext(),task.getTitle(), 12, -1));
		title.hfSetCenterX(0.5);
		// Centred at 1.08 times the width, just under the square icon: a width of 100 puts the
		// title centre at y 108.
		title.hfSetCenterY( (int)(getWidth()*1.08));

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Routine getTask() {
		return task;
	}

	public void setTask(Routine task) {
		this.task = task;
	}

	public HFImageView getImage() {
		return image;
	}

	public void setImage(HFImageView image) {
		this.image = image;
	}

	public HFTextView getTitle() {
		return title;
	}

	public void setTitle(HFTextView title) {
		this.title = title;
	}
	
	
	/**
	 * Kept so that setProgressVisible can start and stop it; it is null until init runs.
	 */
	private AnimationDrawable animationDrawable;
	
	public void setProgressVisible(boolean visible)
	{
		mask.setVisibility(visible?View.VISIBLE:View.GONE);
		progress.setVisibility(visible?View.VISIBLE:View.GONE);
		if(visible)
			animationDrawable.start();
		else
			animationDrawable.stop();
	}


}
