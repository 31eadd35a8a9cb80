/*
 * Same one-button dialog with the second no-win text; name is ignored and OK calls dialogOk with
 * an empty string.
 */
package com.jalvazo.lotterywheel.dialog;

import android.content.Context;

import com.ralrirel.app.interfaces.ShareDialogClick;

/**
 * 第二次仍未中奖: 确定 → dialogOk (分享给好友)
 */
public class RewardSecondBaseDialog extends RewardFirstBaseDialog {

	public RewardSecondBaseDialog(Context context, String name, ShareDialogClick dialogClick) {
		super(context, dialogClick, "很遗憾，又没有抽中奖品。分享给好友，让他们也来试试手气吧");
	}
}
