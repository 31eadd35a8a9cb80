/*
 * Offers three actions: confirm opens DailyManagerActivity, reset asks for confirmation and then
 * opens BizuoJianchaActivity, and back plays a sound. Each of these closes the screen. An ad is
 * placed into the fl_ad_view slot through the shared AdViewUtil instance once the views are found,
 * and it is released in onDestroy. The touch listeners only change the pressed styling, and the
 * click listeners do the navigation.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AdViewUtil;

public class RichangGuanliActivity extends BaseActivity {
	private Button button;
	private ImageButton backButton;
	private TextView resetView;
	private DeleteDialog deleteDialog;
	private FrameLayout mFlAdView;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangguanlilayout);
		initView();
		initData();
		initListener();
		
		// Must run after initView so mFlAdView is already looked up; the 9 is passed to AdViewUtil
		// as it stands.
		AdViewUtil.getInstant().show(this, mFlAdView, 9);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ad held by the shared AdViewUtil instance when this screen goes away.
		AdViewUtil.getInstant().onDestroy();
	}

	private void initView() {
		button = (Button) findViewById(R.id.ensure);
		backButton = (ImageButton) findViewById(R.id.back);
		resetView = (TextView) findViewById(R.id.reset);
		
		mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);
	}

	private void initData() {
	}

	private void initListener() {
		// Returning false from each touch listener keeps the matching click listener firing after
		// the styling change.
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundResource(R.drawable.tground_select);
					button.setTextColor(getResources().getColor(R.color.bggreen));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					button.setBackgroundResource(R.drawable.tground);
					button.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
		});
		resetView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_press);
					// setCompoundDrawables draws with the bounds already on the drawable, so they
					// are set to its minimum size first; without bounds the icon would not show.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					resetView.setCompoundDrawables(drawable, null, null, null);
					resetView.setTextColor(getResources().getColor(R.color.tv_6));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_normal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					resetView.setCompoundDrawables(drawable, null, null, null);
					resetView.setTextColor(getResources().getColor(R.color.tv_3));
				}
				return false;
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(RichangGuanliActivity.this, R.raw.btn);
				finish();
			}
		});
		resetView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is created once and reused on later taps.
				if (deleteDialog == null) {
					deleteDialog = new DeleteDialog(RichangGuanliActivity.this, new DialogClick() {

						@Override
						public void dialogOk() {
							deleteDialog.dismiss();
							startActivity(new Intent(RichangGuanliActivity.this, BizuoJianchaActivity.class));
							// Finishing after starting the test screen keeps this screen off the
							// back stack.
							finish();
						}

						@Override
						public void dialogCancel() {
							deleteDialog.dismiss();
						}
					}, "                  确定重测吗?                  ");
				}
				deleteDialog.show();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RichangGuanliActivity.this, DailyManagerActivity.class));
				// Finishing here means back from DailyManagerActivity skips this screen.
				finish();
			}
		});
	}
}
