/*
 * Single shared instance holding a frame count and a fixed 3000 ms duration; the private
 * constructor keeps it to that one instance.
 */
package timer;

/**
 * Process-wide prompt timer: counts frames of the current prompt, which lasts getDuration() ms.
 */
public class FrameTimer {
    private static final FrameTimer instance = new FrameTimer();

    /**
     * volatile so a count set on one thread is seen by others.
     */
    private volatile int count;
    private final long duration = 3000L;

    private FrameTimer() {
    }

    public static FrameTimer getInstance() {
        return instance;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDuration() {
        return duration;
    }
}
