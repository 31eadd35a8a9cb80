package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.bean.PushMessage;
import com.dorvirix.tools.Utils;
import com.dorvirix.tools.AndroidUtils;

public class MessageReceiver extends PushMessageReceiver
{

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

	}

	/**
	 * 通知被点击
	 */
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Utils.print("onNotificationMessageClicked:" + message);

		Log.d("TAG", "接受推送消息===原始信息：" + message);
		PushMessage parsed = parseMessage(message);
		Log.d("TAG", "接受推送消息===解析后的消息：" + (parsed == null ? "null" : parsed.msg_target + "----:" + parsed.msg_title + "----:"
				+ parsed.msg_type));

		if (FlashActivity.instance == null && DailyManagerActivity.instance == null) {
			MainApplication.pushMessage = parsed;

			Intent intent = new Intent(context, FlashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
            if (AndroidUtils.isApplicationBroughtToBackground(context))
                AndroidUtils.moveTaskToFront(context);

            if (DailyManagerActivity.instance != null) {
                if (parsed != null)
                    DailyManagerActivity.instance.processPushMessage(parsed);
            } else
                MainApplication.pushMessage = parsed;
		}
	}

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Utils.print("onNotificationMessageArrived:" + message);
        Log.d("TAG", "这是自动消息=======接受推送消息===原始信息：" + message);
        PushMessage parsed = parseMessage(message);
        Log.d("TAG", "这是自动消息=======接受推送消息===解析后的消息：" + (parsed == null ? "null" : parsed.msg_target + "----:" + parsed.msg_title + "----:"
                + parsed.msg_type));

        if (ChatActivity.instance != null && parsed != null) {
            ChatActivity.instance.processPushMessage(parsed);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		
	}
	
	private PushMessage parseMessage(MiPushMessage msg){
		PushMessage pushMsg = null;
		try {
			pushMsg = new Gson().fromJson(msg.getContent(), PushMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pushMsg;
	}
	
	
}
