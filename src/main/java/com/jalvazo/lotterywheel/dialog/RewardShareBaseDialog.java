/*
 * One-button confirmation with no listener, so OK only closes it.
 */
package com.jalvazo.lotterywheel.dialog;

import android.content.Context;

/**
 * 中奖后分享完成: 中奖信息已确认
 */
public class RewardShareBaseDialog extends RewardFirstBaseDialog {

	public RewardShareBaseDialog(Context context) {
		super(context, null, "您的奖品已确认，工作人员会尽快与您联系领取");
	}
}
