/*
 * Exercises PlayController on Robolectric's shadow MediaPlayer, given a 1000 ms clip at PATH.
 * playing() builds a controller whose callback records each PlayState, calls play and idles the
 * main looper so preparation finishes and playback begins. The tests then pause, resume, replace,
 * stop or run out the clip, expecting complete exactly once each time and END, the released state,
 * for every player left behind.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayControllerTest {
    private static final String PATH = "/cache/voice.wav";
    private final List<PlayState> states = new ArrayList<>();

    @Before
    public void oneSecondOfAudio() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private PlayController playing() {
        PlayController controller = new PlayController(PATH);
        controller.setCallback(states::add);
        controller.play();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void playsPausesResumesAndStops() {
        PlayController controller = playing();
        assertTrue(controller.player.isPlaying());

        // togglePause returns true when it paused and false when it resumed.
        assertTrue(controller.togglePause());
        assertFalse(controller.player.isPlaying());
        assertFalse(controller.togglePause());
        assertTrue(controller.player.isPlaying());
        // Kept before stop so its released state can still be checked afterwards.
        MediaPlayer played = controller.player.mediaPlayer;
        controller.stop();

        assertEquals(List.of(PlayState.complete), states);
        assertFalse(controller.player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }

    @Test
    public void aNewPlayReleasesThePausedTrackAndAStopWhilePreparingStartsNothing() {
        PlayController controller = playing();
        controller.togglePause();
        MediaPlayer paused = controller.player.mediaPlayer;
        // A play while paused must release the paused player before starting the new one.
        controller.play();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // This stop comes before the looper runs, so the new player is still preparing; idling
        // afterwards must not start it.
        controller.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.player.isPlaying());
        assertEquals(List.of(PlayState.complete), states);
    }

    @Test
    public void theNaturalEndReportsComplete() {
        playing();
        // 1500 ms runs past the 1000 ms clip, so playback completes on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(List.of(PlayState.complete), states);
    }
}
