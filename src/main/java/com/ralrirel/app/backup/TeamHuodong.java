/*
 * Shows a page with a title and an empty-state layout, and a back button that plays a click sound
 * and closes the page. onCreate sets the layout from getLayoutId and then fills it in initView. A
 * subclass that overrides getLayoutId and getTitleText must supply a layout with back, title and
 * emptyLayout views.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;

/**
 * 医生团队的活动（DoctorTeam 的“活动”入口）。
 * 调用方不传参数，也没有对应的接口：页面只显示标题和“暂无内容”。
 * 团队前言 TeamQianyan 同此页，只换布局和标题。
 */
public class TeamHuodong extends BaseActivity {

	private ImageButton backButton;
	private TextView title;
	private RelativeLayout emptyLayout;

	/**
	 * Left empty; this page builds its views in onCreate.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
	}

	/** 页面布局 */
	protected int getLayoutId() {
		return R.layout.teamhuodonglayout;
	}

	/** 页面标题 */
	protected String getTitleText() {
		return "团队活动";
	}

	private void initView() {
		backButton = (ImageButton) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		// The cast requires emptyLayout to be a RelativeLayout in every layout that getLayoutId
		// returns.
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);

		title.setText(getTitleText());
		emptyLayout.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(TeamHuodong.this, R.raw.btn);
				finish();
			}
		});
	}
}
