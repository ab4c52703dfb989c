/*
 * Checks ElapsedTimer and TimerPair against Robolectric's settable system clock, so elapsed time
 * is set exactly instead of slept.
 */
package app.timing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerPairTest {

    @Test
    public void expiresOnlyAfterItsDuration() {
        ElapsedTimer timer = ElapsedTimer.create(1000);
        // At exactly 1000 ms the timer has not expired; it expires only once more than its
        // duration has passed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertFalse(timer.isExpired());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(timer.isExpired());
    }

    @Test
    public void resetRestartsBothTimers() {
        TimerPair pair = new TimerPair(100, 200);
        // 150 ms is past the first timer's 100 but not the second's 200.
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        assertTrue(pair.getFirstTimer().isExpired());
        assertFalse(pair.getSecondTimer().isExpired());

        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // At 250 ms both would be expired; reset restarts both from now.
        pair.reset();
        assertFalse(pair.getFirstTimer().isExpired());
        assertFalse(pair.getSecondTimer().isExpired());
    }
}
