/*
 * Handles Mi Push notification callbacks by parsing each message's JSON content into a PushMessage
 * and routing it to whichever screen is live. A clicked notification either cold-starts through
 * FlashActivity, with the message left in MainApplication.pushMessage to be picked up later, or
 * goes to a running DailyManagerActivity. An arrived notification only reaches an open
 * ChatActivity. Pass-through, command and registration callbacks do nothing.
 */
package com.ralrirel.app.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.ralrirel.app.ChatActivity;
import com.ralrirel.app.DailyManagerActivity;
import com.ralrirel.app.FlashActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.bean.PushMessage;
import com.dorvirix.tools.Utils;
import com.dorvirix.tools.AndroidUtils;

public class MessageReceiver extends PushMessageReceiver {

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
	}

	@Override
	public void onNotificationMessageClicked(Context ctx,
			MiPushMessage message) {
		Utils.print("onNotificationMessageClicked:" + message);
		Log.d("TAG", "接受推送消息===原始信息："+message);
		PushMessage parsed = parseMessage(message);
		Log.d("TAG", "接受推送消息===解析后的消息："+(parsed == null ? null : parsed.msg_target)+"----:"+(parsed == null ? null : parsed.msg_title) +"----:"+(parsed == null ? null : parsed.msg_type) );
		// With neither activity alive, the message is stashed and the launch screen is started;
		// NEW_TASK is needed because the context here is not an Activity.
		if (FlashActivity.instance == null
				&& DailyManagerActivity.instance == null) {
			MainApplication.pushMessage = parseMessage(message);
			Intent intent = new Intent(ctx, FlashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} else {
			if (AndroidUtils.isApplicationBroughtToBackground(ctx)) {
				AndroidUtils.moveTaskToFront(ctx);
			}
			if (DailyManagerActivity.instance != null) {
				DailyManagerActivity.instance
						.processPushMessage(parseMessage(message));
			} else {
				// No DailyManagerActivity exists yet, so the message waits in the shared field as
				// it does on a cold start.
				MainApplication.pushMessage = parseMessage(message);
			}
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		Utils.print("onNotificationMessageArrived:" + message);
		Log.d("TAG", "这是自动消息=======接受推送消息===原始信息："+message);
		PushMessage parsed = parseMessage(message);
		Log.d("TAG", "这是自动消息=======接受推送消息===解析后的消息："+(parsed == null ? null : parsed.msg_target)+"----:"+(parsed == null ? null : parsed.msg_title) +"----:"+(parsed == null ? null : parsed.msg_type) );
		if (ChatActivity.instance != null) {
			ChatActivity.instance.processPushMessage(parseMessage(message));
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {

	}

	/**
	 * 接收设备唯一标识
	 */
	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {

	}

	/**
	 * Returns null when the content is not valid JSON for PushMessage, so each caller receives
	 * null in that case.
	 */
	private PushMessage parseMessage(MiPushMessage msg) {
		PushMessage pushMessage = null;
		try {
			pushMessage = new Gson().fromJson(msg.getContent(),
					PushMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pushMessage;
	}

}
