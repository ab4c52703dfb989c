/*
 * Runs two elapsed-time timers side by side, both started when the pair is built. Each keeps its
 * own duration, and the stored durations let reset restart both together.
 */
package app.timing;

public class TimerPair {
    private final long firstDuration;
    private final long secondDuration;

    private ElapsedTimer firstTimer;
    private ElapsedTimer secondTimer;

    public TimerPair(long firstTimerDuration, long secondTimerDuration) {
        this.firstDuration = firstTimerDuration;
        this.secondDuration = secondTimerDuration;
        this.firstTimer = ElapsedTimer.create(firstTimerDuration);
        this.secondTimer = ElapsedTimer.create(secondTimerDuration);
    }

    public ElapsedTimer getFirstTimer() {
        return firstTimer;
    }

    public ElapsedTimer getSecondTimer() {
        return secondTimer;
    }

    // Restarts both timers with their original durations
    public void reset() {
        // Reset swaps in new timer objects rather than restarting the old ones, so callers holding
        // a timer from an earlier getter call keep the old, unreset instance.
        this.firstTimer = ElapsedTimer.create(this.firstDuration);
        this.secondTimer = ElapsedTimer.create(this.secondDuration);
    }
}
