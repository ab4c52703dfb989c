package timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimerUtilsTest {
    private final LinkedBlockingQueue<Long> ticks = new LinkedBlockingQueue<>();

    private List<Long> take(int count) throws InterruptedException {
        List<Long> taken = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Long tick = ticks.poll(2, TimeUnit.SECONDS);
            assertTrue("a tick within 2 s", tick != null);
            taken.add(tick);
        }
        return taken;
    }

    @Test
    public void ticksCountFromOneKeepTheCountOverAPauseAndRestartAfterStop() throws Exception {
        RepeatTimer timer = TimerUtils.newBuilder().tag("tick").initDelay(0).delay(10).listeners(ticks::add).build();
        TimerUtils.start("tick");
        assertEquals(List.of(1L, 2L, 3L), take(3));

        timer.pause();
        Thread.sleep(30);
        long last = 3L;
        for (Long tick; (tick = ticks.poll()) != null; ) {
            last = tick;
        }
        Thread.sleep(40);
        assertTrue("no tick while paused", ticks.isEmpty());
        timer.resume();
        assertEquals(last + 1, (long) take(1).get(0));

        TimerUtils.stop("tick");
        Thread.sleep(30);
        ticks.clear();
        TimerUtils.start("tick");
        assertEquals(List.of(1L, 2L), take(2));
        TimerUtils.stop("tick");
    }

    @Test
    public void aTimerUnderATagBuiltAtRunTimeIsFoundAfterACollection() throws Exception {
        TimerUtils.newBuilder().tag(new String("built")).initDelay(0).delay(10).listeners(ticks::add).build();
        TimerUtils.newBuilder();
        System.gc();
        TimerUtils.start("built");
        assertEquals(List.of(1L), take(1));
        TimerUtils.stop("built");
    }

    @Test
    public void negativeDelaysAreRefused() {
        assertThrows(AssertionError.class, () -> TimerUtils.newBuilder().tag("late").delay(-1).build());
        assertThrows(AssertionError.class, () -> TimerUtils.newBuilder().initDelay(-1).build());
    }
}
