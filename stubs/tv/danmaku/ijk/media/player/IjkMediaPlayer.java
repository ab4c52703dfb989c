// Stand-in for ijkplayer's player (the library can't be had here); a type only.
package tv.danmaku.ijk.media.player;

/**
 * Empty here, unlike ijkplayer's working media player.
 */
public class IjkMediaPlayer {
}
