/*
 * Plays raw prompt sounds through one static MediaPlayer; play and stop lock the class, so a new
 * prompt always stops and releases the previous player first and only one plays at a time.
 */
package utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音，一次只播一个
 */
public class LivenessAction {
    /**
     * When the last prompt started, set by its caller; FrameThrottler waits out the prompt from here.
     */
    public static volatile long lastPlayTime = 0L;

    private static MediaPlayer player;

    /**
     * Stops any prompt still playing, then plays the raw resource resId.
     */
    public static synchronized void play(Context context, int resId) {
        stop();
        // create gives null when the resource can't be opened; player then stays null and a later
        // stop does nothing.
        player = MediaPlayer.create(context, resId);
        if (player != null) {
            player.start();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
