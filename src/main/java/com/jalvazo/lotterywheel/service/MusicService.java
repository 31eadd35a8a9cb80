/*
 * Plays a looping sound for as long as the service runs: the player starts in onCreate and is
 * released in onDestroy. Binding is not supported. If creating or starting the player throws, it
 * is released and the service stays silent.
 */
package com.jalvazo.lotterywheel.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.ralrirel.app.R;

/**
 * 转盘转动时循环播放的音效: 开始抽奖时启动, 转盘停下时停止
 */
public class MusicService extends Service {
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 音频读不出时 create() 返回 null, 此时不播放
		try {
			player = MediaPlayer.create(this, R.raw.kedu);
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		} catch (RuntimeException e) {
			release();
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
