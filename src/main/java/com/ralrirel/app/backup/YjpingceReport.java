/*
 * Runs the parent report screen with three changes. Every setContentView(int) call is redirected
 * to the yypcreport layout, the title and back button are set after the parent's onCreate, and
 * getReportApi names the self_test endpoints.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrirel.app.R;

/**
 * 月经评测报告（YjPingCe 提交之后）：自测报告的问题、原因和推荐商品
 * 同备孕营养师报告，只换布局、标题和接口。
 */
public class YjpingceReport extends ByYingyangReport {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("月经评测");
		// The activity itself is the click listener, which relies on the parent implementing
		// View.OnClickListener.
		findViewById(R.id.back).setOnClickListener(this);
	}

	/** 换成本页的布局 */
	@Override
	public void setContentView(int layoutResID) {
		// The argument is ignored, so this layout is used whatever layout the parent asks for.
		super.setContentView(R.layout.yypcreport);
	}

	@Override
	protected String[] getReportApi() {
		return new String[]{"self_test", "self_report_list"};
	}
}
