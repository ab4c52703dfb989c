/*
 * Receives IjkMediaPlayer events: the source player, an event code, two int arguments and an extra
 * object.
 */
package player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器事件监听器
 */
public interface PlayerEventListener {
    void onEvent(IjkMediaPlayer mp,int what, int arg1, int arg2, Object obj);
}
