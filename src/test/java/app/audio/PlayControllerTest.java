package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        assertTrue(controller.togglePause());
        assertFalse(controller.player.isPlaying());
        assertFalse(controller.togglePause());
        assertTrue(controller.player.isPlaying());
        controller.stop();

        assertEquals(List.of(PlayState.complete), states);
        assertFalse(controller.player.isPlaying());
    }

    @Test
    public void theNaturalEndReportsComplete() {
        playing();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(List.of(PlayState.complete), states);
    }
}
