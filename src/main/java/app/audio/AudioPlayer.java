/*
 * Plays one audio file at a time through a single Android MediaPlayer and reports the end of
 * playback through PlayerCallback. play() releases any earlier instance, creates a new one and
 * starts it once asynchronous preparation finishes. stop() tears that instance down and nulls the
 * field. The mediaPlayer field and the paused flag are the state every method shares. When a track
 * ends on its own, playback goes through stop(), which sends complete to the listener.
 */
package app.audio;

import android.media.MediaPlayer;

public class AudioPlayer {

    PlayerCallback listener;
    MediaPlayer mediaPlayer;

    /**
     * Records a pause made by togglePause; play() clears it.
     */
    Boolean paused = false;

    /**
     * Any exception thrown by the player, such as one raised in a state where isPlaying is not
     * allowed, counts as not playing.
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            if (mediaPlayer != null) {
                isPlaying = mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
        }

        return isPlaying;
    }

    /**
     * Pauses only when the player is playing and not already paused. In every other case it calls
     * start(), which resumes a paused track. Returns the resulting paused value. If a call throws,
     * for example when there is no player, the trace is printed and the old value is returned.
     */
    public boolean togglePause() {
        try {
            if (mediaPlayer.isPlaying() && !paused) {
                mediaPlayer.pause();
                paused = true;
            } else {
                mediaPlayer.start();
                paused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paused;
    }

    public void setListener(PlayerCallback callback) {
        this.listener = callback;
    }

    public void play(String filePath) {
        try {
            paused = false;
            // A track still loaded, paused or preparing, is released so that it neither plays on
            // nor starts.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();

            // Playback starts on its own once preparation ends, with no further call from the
            // owner.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stop();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                // The instance is released and dropped, and play() creates a new one. complete is
                // reported only if a player existed.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                if(listener != null) listener.onStateChanged(PlayState.complete);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface PlayerCallback {
        void onStateChanged(PlayState state);
    }
}
