/*
 * Same page as the required-check page with its own layout. Its button opens KeshiList with the
 * extra dept set to "shengzhi".
 */
package com.ralrirel.app;

import android.content.Intent;

/**
 * 今日备孕：不孕不育（去生殖科医院就诊）
 * extras: id (模块id，用于“不再提醒”), position (在今日备孕列表中的位置)；页面同 JinriBeiyunBizuojianchaActivity
 */
public class JinriBeiyunBuyunbuyActivity extends JinriBeiyunBizuojianchaActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.jinribeibuyunbuyulayout;
	}

	/** 生殖科的医院列表 */
	@Override
	protected Intent getEnsureIntent() {
		Intent intent = new Intent(this, KeshiList.class);
		// KeshiList receives this value under the key "dept".
		intent.putExtra("dept", "shengzhi");
		return intent;
	}
}
