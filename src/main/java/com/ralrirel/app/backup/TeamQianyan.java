/*
 * Same page as TeamHuodong with its own layout and title; that layout must still hold back, title
 * and emptyLayout views.
 */
package com.ralrirel.app.backup;

import com.ralrirel.app.R;

/**
 * 医生团队的前言（DoctorTeam 的“前言”入口）。
 * 调用方不传参数，也没有对应的接口：页面同 TeamHuodong，只显示标题和“暂无内容”。
 */
public class TeamQianyan extends TeamHuodong {

	@Override
	protected int getLayoutId() {
		return R.layout.teamqianyanlayout;
	}

	@Override
	protected String getTitleText() {
		return "团队前言";
	}
}
