/*
 * Shows the required-check page by reusing the parent page's behaviour. Only the layout and the
 * page its button opens change, and subclasses override getLayoutId and getEnsureIntent to do the
 * same.
 */
package com.ralrirel.app;

import android.content.Intent;

/**
 * 今日备孕：必做检查（开始必做检查测试）
 * 同孕前检查页，只换布局和按钮打开的页面；不孕不育、绑定手机两页同此页。
 */
public class JinriBeiyunBizuojianchaActivity extends JinriBeiyunyunqianActivity {

	/** 换成本页的布局 */
	@Override
	public void setContentView(int layoutResID) {
		// Ignores the id passed in and inflates getLayoutId(), so a subclass changes the layout by
		// overriding only that method.
		super.setContentView(getLayoutId());
	}

	/** 页面布局 */
	protected int getLayoutId() {
		return R.layout.jintibeiyunbizuojianchalayout;
	}

	/** 按钮打开的页面：必做检查测试 */
	@Override
	protected Intent getEnsureIntent() {
		return new Intent(this, BizuoJianchaActivity.class);
	}
}
