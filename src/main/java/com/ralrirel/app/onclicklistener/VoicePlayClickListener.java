/*
 * Each chat voice row gets its own listener holding a file path and an icon view. The static
 * isPlaying and currentPlayListener fields tie all instances together, so starting one clip first
 * stops any other. playVoice checks the file, prepares a MediaPlayer and starts the icon
 * animation. stopPlayVoice is reached from a tap or from playback completion; it undoes both steps
 * and refreshes the adapter.
 */
package com.ralrirel.app.onclicklistener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.ChatLVAdapter;

import java.io.File;
import java.io.IOException;

/**
 * 点语音气泡时播放已下载的语音，同时播放图标动画。
 * 同一时间只播一条；再点正在播的一条则停止。
 */
public class VoicePlayClickListener implements View.OnClickListener {

    public static boolean isPlaying;
    public static VoicePlayClickListener currentPlayListener;

    private final Context context;
    private final ChatLVAdapter adapter;
    private final ImageView voiceIconView;
    private final String filePath;
    private MediaPlayer mediaPlayer;

    public VoicePlayClickListener(Context context, ChatLVAdapter adapter, ImageView voiceIconView, String filePath) {
        this.context = context;
        this.adapter = adapter;
        this.voiceIconView = voiceIconView;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying && currentPlayListener != null) {
            // The check compares paths, not listeners, so a different listener for the same file
            // still counts as a second tap and only stops playback.
            boolean same = filePath != null && filePath.equals(currentPlayListener.filePath);
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        playVoice();
    }

    private void playVoice() {
        // When the file is absent, no player is created and the shared state is left untouched.
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(context, "语音正在下载，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            // Releasing the half-built player means a failed prepare leaves no native resource
            // behind and leaves the shared flags unchanged.
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(context, "语音无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        // The shared state is set before start, so a tap on another row finds this listener and
        // can stop it.
        isPlaying = true;
        currentPlayListener = this;
        mediaPlayer.start();
        voiceIconView.setImageResource(R.anim.voiceplay);
        if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) voiceIconView.getDrawable()).start();
        }
    }

    public void stopPlayVoice() {
        if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) voiceIconView.getDrawable()).stop();
        }
        voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
        adapter.notifyDataSetChanged();
    }
}
