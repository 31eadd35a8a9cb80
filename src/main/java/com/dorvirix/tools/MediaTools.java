package com.dorvirix.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Short sound effects from res/raw.
 */
public class MediaTools {

    public static void play(int rawRes) {
        play(AppContext.get(), rawRes);
    }

    public static void play(Context context, int rawRes) {
        // create() answers null when the sound cannot be read (e.g. an empty file): then nothing plays
        MediaPlayer player;
        try {
            player = MediaPlayer.create(context.getApplicationContext(), rawRes);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player == null)
            return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            player.start();
        } catch (IllegalStateException e) {
            player.release();
        }
    }
}
