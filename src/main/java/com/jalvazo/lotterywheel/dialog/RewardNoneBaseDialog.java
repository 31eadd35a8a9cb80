/*
 * Same one-button dialog with the out-of-chances text; name is ignored and OK still calls
 * dialogOk.
 */
package com.jalvazo.lotterywheel.dialog;

import android.content.Context;

import com.ralrirel.app.interfaces.ShareDialogClick;

/**
 * 没有抽奖机会了 (次数用完或已中奖)
 */
public class RewardNoneBaseDialog extends RewardFirstBaseDialog {

	public RewardNoneBaseDialog(Context context, String name, ShareDialogClick dialogClick) {
		super(context, dialogClick, "您的抽奖机会已经用完了，感谢参与");
	}
}
