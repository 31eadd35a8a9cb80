/*
 * Builds, in code, a white panel: a 48dp grey top bar with a close button on the left and a
 * centred title, above a content area. In that area a loading panel and a failure panel with a
 * retry button sit stacked in the same RelativeLayout. The failure panel starts invisible; callers
 * switch between the two panels and attach click handling through the getters. All sizes are dp
 * values converted with DeviceUtil.getDensity.
 */
package com.jd.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.jdadsdk.AdAssetUtil;
import com.jd.util.DeviceUtil;

public class LoadingView extends LinearLayout {

    private RelativeLayout closeBar;
	private Button closeButton;
	private TextView titleView;
	private LinearLayout loadingPanel;
	private LinearLayout failedPanel;
	private ImageView loadingIcon;
	private TextView loadingText;
	private ImageView failedIcon;
	private TextView failedText;
	private Button retryButton;
	private Context context;
	
	private RelativeLayout contentLayout;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		initViews();
	}

	private void initViews() {
		setBackgroundColor(Color.WHITE);
		// Every size below is dp times this factor, truncated by the int cast; at density 2.0 the
		// 48dp bar is 96 px and the 196x165 icon is 392x330 px.
		float density = DeviceUtil.getDensity(context);

		closeBar = new RelativeLayout(context);
		closeBar.setBackgroundColor(0xFFEBEBEB);

		// -1 is MATCH_PARENT, so the bar spans the full width at a fixed height.
		LayoutParams closeBarParams = new LayoutParams(-1, (int) (48 * density));
		closeBar.setLayoutParams(closeBarParams);


		closeButton = new Button(context);

		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int) (11 * density), (int) (19 * density));
		closeParams.leftMargin = (int) (15 * density);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeButton.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(context, "icon_closed.png"));

		closeBar.addView(closeButton, closeParams);



		titleView = new TextView(context);

		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(-2, -2);

		titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleView.setText("示例商城");
		titleView.setTextSize(19);
		closeBar.addView(titleView, titleViewParams);

		addView(closeBar);

		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(0xFFEBEBEB);
		// A MATCH_PARENT height in a vertical LinearLayout fills the space left under the bar.
		addView(contentLayout, new LayoutParams(-1,-1));

		loadingPanel = new LinearLayout(context);
		// Both panels use this same params object, so both fill contentLayout and overlap exactly,
		// and changing it changes both.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		loadingPanel.setOrientation(LinearLayout.VERTICAL);

		contentLayout.addView(loadingPanel, params);

		loadingIcon = new ImageView(context);

		LayoutParams loadingIconParams = new LayoutParams((int) (196 * density), (int) (165 * density));
		loadingIconParams.gravity = Gravity.CENTER_HORIZONTAL;
		loadingIconParams.topMargin = (int) (105 * density);
		loadingIcon.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(context, "icon_loading.png"));
		loadingPanel.addView(loadingIcon, loadingIconParams);

		loadingText = new TextView(context);
		LayoutParams loadingTextParams = new LayoutParams(-2, -2);
		loadingTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		loadingTextParams.topMargin = (int) (8 * density);

		loadingText.setTextColor(0xFF666666);

		loadingText.setText("正在加载中...");
		loadingText.setTextSize(16);
		loadingPanel.addView(loadingText, loadingTextParams);

		failedPanel = new LinearLayout(context);
		failedPanel.setOrientation(LinearLayout.VERTICAL);
		// Starts INVISIBLE so only the loading panel shows, while this panel still keeps its full
		// size underneath.
		failedPanel.setVisibility(View.INVISIBLE);

		contentLayout.addView(failedPanel, params);

		failedIcon = new ImageView(context);

		failedIcon.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(context, "icon_failed.png"));
		// Reuses the loading icon's LayoutParams, which gives the failure icon the same size,
		// centring and 105dp top margin so the two panels line up.
		failedPanel.addView(failedIcon, loadingIconParams);

		failedText = new TextView(context);

		failedText.setTextColor(0xFF999999);
		failedText.setText("加载失败，请检测网络是否正常...");
		failedText.setTextSize(16);
		// Also shares the loading text's params, so both texts sit 8dp below their icons.
		failedPanel.addView(failedText, loadingTextParams);

		retryButton = new Button(context);
		LayoutParams retryButtonParams = new LayoutParams((int) (150 * density), (int) (34 * density));
		retryButtonParams.topMargin = (int) (10 * density);

		retryButtonParams.gravity = Gravity.CENTER_HORIZONTAL;

		retryButton.setBackgroundDrawable(AdAssetUtil.loadAssetDrawable(context, "btn_loading.png"));
		retryButton.setGravity(Gravity.CENTER);

		retryButton.setText("点击重新加载");
		retryButton.setTextColor(Color.WHITE);

		failedPanel.addView(retryButton, retryButtonParams);
	}

	public Button getCloseButton() {
		return closeButton;
	}

	public LinearLayout getLoadingPanel() {
		return loadingPanel;
	}
	
	public LinearLayout getFailedPanel() {
		return failedPanel;
	}
	
	public Button getRetryButton() {
		return retryButton;
	}

}
