/*
 * Runs a drag-to-choose task on a masked panel that shows two option groups, two arrows and a
 * looping frame-animated image. Dragging the image lights an option's highlight when the pointer
 * is over it. Releasing on a lit option calls onSelect, which reports the choice through
 * TaskManager.completeTask. On success, handler messages play the finish sequence: 3 slides the
 * image to the option, then 1 shrinks both, then 2 reports completion and closes the panel.
 * Closing re-enables input and cancels the task unless completion was reached.
 */
package com.ralrirel.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.EventTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.view.dialogview.PanelMaskView;

import java.util.HashMap;

public class Task286
		implements View.OnTouchListener, View.OnClickListener {

	 private Routine task;
	 private PanelMaskView panel;
	 /**
	  * selectLeft tells handler messages 1 and 3 whether to animate n1 or n2. click picks whether
	  * a successful result starts with the slide step (3) or goes straight to the shrink step (1),
	  * and it is cleared after each use.
	  */
	 private boolean selectLeft, click;
	 /**
	  * These hold the raw coordinates of the previous touch event, so each move applies only the
	  * delta since the last event.
	  */
	 private float downX, downY;
	 /**
	  * This is set in message 2 before panel.close(), so the close callback does not also cancel a
	  * finished task.
	  */
	 private boolean taskCompleted;

	 private HFViewGroup n1, n2;
	 /**
	  * The highlights' visibility doubles as the hit state read on ACTION_UP.
	  */
	 private HFImageView sperm, light1, light2;

	 private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				HFViewGroup n = selectLeft ? n1 : n2;
				n.startAnimation(AnimationTools.scaleAnimation(1, 0, 1, 0,
						200, new LinearInterpolator(), true));
				sperm.startAnimation(AnimationTools.scaleAnimation(1, 0, 1, 0,
						200, new LinearInterpolator(), true));
				// The 300 ms delay outlasts the 200 ms scale animation, so the panel closes only
				// after the shrink has played.
				handler.sendEmptyMessageDelayed(2, 300);
			} else if (msg.what == 2) {
				Main_Home.instance.onCompletedTaskAndFinishUI(task, 100);
				taskCompleted = true;
				panel.close();
			} else if (msg.what == 3) {
				HFViewGroup view = selectLeft ? n1 : n2;
				// The image jumps to the target centre at once, and a translation from (-x,-y) to
				// 0 makes it appear to travel there. For example, a target at 300 and the image at
				// 200 give x=100, so it animates from 200 to 300.
				int x = view.hfGetCenterX() - sperm.hfGetCenterX();
				int y = view.hfGetCenterY() - sperm.hfGetCenterY();
				sperm.hfSetCenter(view.hfGetCenterX(), view.hfGetCenterY());
				sperm.startAnimation(AnimationTools.translateAnimation(-x, 0,
						-y, 0, 200));
				handler.sendEmptyMessageDelayed(1, 300);
			}
		}
	};

	 private Callback1<Boolean> onCompleteTaskCallback = new Callback1<Boolean>() {
		@Override
		public void onCallback(Boolean success) {
			if (success) {
				handler.sendEmptyMessage(click ? 3 : 1);
				click = false;
				// Input stays disabled through the finish animation and is re-enabled by the close
				// callback.
				EventTools.pushDisableAnyEvent();
			}
		}
	};

	public Task286(Routine task) {
		this.task = task;
	}

	public void start() {
		Context context = HFActivity.topActivity;
		panel = HFActivity.topActivity.addMaskViewCenter(new PanelMaskView(
				context, Color.argb(255, 253, 181, 87)));
		HFViewGroup root = panel.getContent();

		// 标题
		HFTextView title = HFTextView.hfCreate(context, task.getTitle(), 15,
				Color.argb(255, 109, 62, 0));
		root.hfAddView(title).hfSetCenter(0.5, 0.141);

		// 选项1
		n1 = root.hfAddView(new HFViewGroup(context));
		n1.setClickable(true);
		n1.setTag(1);
		n1.setOnClickListener(this);
		n1.hfAddView(HFImageView.hfCreate(context,
				R.mipmap.icon_yeardown));
		light1 = n1.hfAddView(HFImageView.hfCreate(context,
				R.mipmap.icon_yeardown_light));
		light1.setVisibility(View.INVISIBLE);
		// The group is sized to its highlight image, so the hit test on light1 covers the whole
		// option.
		n1.hfSetSize(light1.getWidth(), light1.getHeight()).hfSetCenter(0.22,
				0.40);

		// 选项2
		n2 = root.hfAddView(new HFViewGroup(context));
		n2.setClickable(true);
		n2.setTag(2);
		n2.setOnClickListener(this);
		n2.hfAddView(HFImageView.hfCreate(context, R.mipmap.icon_yearup));
		light2 = n2.hfAddView(HFImageView.hfCreate(context,
				R.mipmap.icon_yearup_light));
		light2.setVisibility(View.INVISIBLE);
		n2.hfSetSize(light2.getWidth(), light2.getHeight()).hfSetCenter(0.734,
				0.37);

		// 箭头
		HFImageView view = root.hfAddView(HFImageView.hfCreate(context,
				R.mipmap.arrow_left));
		view.hfSetCenter(0.300, 0.624);
		HFImageView view1 = root.hfAddView(HFImageView.hfCreate(context,
				R.mipmap.arrow_right));
		view1.hfSetCenter(0.700, 0.624);

		// 精子
		sperm = root.hfAddView(HFImageView.hfCreate(context,
				R.mipmap.pic_float_00000));
		sperm.hfSetCenter(0.5, 0.82);
		sperm.setClickable(true);
		sperm.setOnTouchListener(this);

		// 提示
		HFTextView view2 = panel.getRoot().hfAddView(
				HFTextView.hfCreate(context, "● 选择合适的卵子前进吧 ●", 12,
						Color.WHITE));
		view2.hfSetCenter(0.5, 0.85);

		// 遮罩显示回调
		panel.setShowedCallback(new com.ralrirel.app.interfaces.Callback() {
			@Override
			public void onCallback() {
				fluttering();
				spermAnim();
			}
		});

		// 遮罩关闭事件回调
		panel.setOnCloseCallback(new com.ralrirel.app.interfaces.Callback() {

			@Override
			public void onCallback() {
				EventTools.releaseDisableAnyEvent();
				if (!taskCompleted)
					Main_Home.instance.onCancelTask(task);
			}
		});

		panel.show();

	}

	private void fluttering() {
		// Math.random()*40 truncated, minus 20, gives an offset in -20..19 pixels; for example,
		// 0.75 gives 30-20=10.
		int x = (int) (Math.random() * 40) - 20;
		int y = (int) (Math.random() * 40) - 20;
		TranslateAnimation a = new TranslateAnimation(0, x, 0, y);
		a.setDuration(1500);
		a.setInterpolator(new LinearInterpolator());
		a.setRepeatMode(TranslateAnimation.REVERSE);
		// REVERSE with one repeat moves out and back over 3000 ms in total. Only n1's listener
		// restarts the cycle, and each restart gives both groups new offsets.
		a.setRepeatCount(1);
		n1.startAnimation(a);
		a.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				fluttering();
			}
		});

		x = (int) (Math.random() * 40) - 20;
		y = (int) (Math.random() * 40) - 20;
		a = new TranslateAnimation(0, x, 0, y);
		a.setDuration(1500);
		a.setInterpolator(new LinearInterpolator());
		a.setRepeatMode(TranslateAnimation.REVERSE);
		a.setRepeatCount(1);
		n2.startAnimation(a);
	}

	private void spermAnim() {
		// The six frames at 30 ms each loop every 180 ms because oneShot is false.
		AnimationDrawable a3 = new AnimationDrawable();
		a3.addFrame(
				sperm.getContext().getResources()
						.getDrawable(R.mipmap.pic_float_00000), 30);
		a3.addFrame(
				sperm.getContext().getResources()
						.getDrawable(R.mipmap.pic_float_00002), 30);
		a3.addFrame(
				sperm.getContext().getResources()
						.getDrawable(R.mipmap.pic_float_00004), 30);
		a3.addFrame(
				sperm.getContext().getResources()
						.getDrawable(R.mipmap.pic_float_00006), 30);
		a3.addFrame(
				sperm.getContext().getResources()
						.getDrawable(R.mipmap.pic_float_00008), 30);
		a3.addFrame(
				sperm.getContext().getResources()
						.getDrawable(R.mipmap.pic_float_00010), 30);
		a3.setOneShot(false);
		sperm.setImageDrawable(a3);
		a3.start();
	}

	@Override
	public void onClick(View v) {
		// Clicking an option does nothing; the choice is made by dragging the sperm onto it
		if (UITools.getHFTag(v) == 1) {
		} else if (UITools.getHFTag(v) == 2) {
		}
	}

    /**
     * selectLeft equals left, so the ternary always matches the key: left sends {"no": ["no"]} and
     * right sends {"yes": ["yes"]}.
     */
    private void onSelect(boolean left) {
        selectLeft = left;
        HashMap<String, Object> map = new HashMap<>();
        if (left) {
            map.put("no", new String[]{selectLeft ? "no" : "yes"});
        } else {
            map.put("yes", new String[]{selectLeft ? "no" : "yes"});
        }
        TaskManager.instance.completeTask(task, map, onCompleteTaskCallback);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) { // ACTION_MOVE

			int x = (int) (sperm.getLeft() + event.getRawX() - downX);
			int y = (int) (sperm.getTop() + event.getRawY() - downY);
			sperm.hfSetPosition(x, y);
			downX = event.getRawX();
			downY = event.getRawY();

			// The two highlights are checked independently. If both are lit, ACTION_UP picks the
			// left one.
			if (UITools.isInRangeOfView(light1, event.getRawX(),
					event.getRawY()))
				light1.setVisibility(View.VISIBLE);
			else
				light1.setVisibility(View.INVISIBLE);

			if (UITools.isInRangeOfView(light2, event.getRawX(),
					event.getRawY()))
				light2.setVisibility(View.VISIBLE);
			else
				light2.setVisibility(View.INVISIBLE);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {// ACTION_UP
			if (light1.getVisibility() == View.VISIBLE) {
				onSelect(true);
			} else if (light2.getVisibility() == View.VISIBLE) {
				onSelect(false);
			} else {

				// A release over neither option returns the image to its starting point from
				// start().
				sperm.hfSetCenter(0.5, 0.82);
			}

		}
		// Consuming every event keeps the MOVE and UP events of the drag arriving at this
		// listener.
		return true;
	}

}
