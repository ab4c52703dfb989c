/*
 * Playback states passed to callbacks; AudioPlayer sends only complete.
 */
package app.audio;

public enum PlayState {
    prepare,
    start,
    pause,
    complete,
}
