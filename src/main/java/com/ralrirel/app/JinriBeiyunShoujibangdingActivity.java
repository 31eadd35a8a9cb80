/*
 * Same page as the required-check page with its own layout. Its button opens LoginActivity so the
 * user can bind a phone number.
 */
package com.ralrirel.app;

import android.content.Intent;

/**
 * 今日备孕：绑定手机（资料保存在手机号下，换手机可找回）
 * extras: id (模块id，用于“不再提醒”), position (在今日备孕列表中的位置)；页面同 JinriBeiyunBizuojianchaActivity
 */
public class JinriBeiyunShoujibangdingActivity extends JinriBeiyunBizuojianchaActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.jintibeiyunshoujibangdinglayout;
	}

	/** 登录（绑定手机号） */
	@Override
	protected Intent getEnsureIntent() {
		return new Intent(this, LoginActivity.class);
	}
}
