package app.timing;

import android.os.SystemClock;

// Timer based on SystemClock.elapsedRealtime()
public class ElapsedTimer {
    private final long durationMillis;
    private final long startMillis;

    private ElapsedTimer(long durationMillis) {
        this.durationMillis = durationMillis;
        // The start is fixed here, and elapsedRealtime ignores wall-clock changes.
        this.startMillis = SystemClock.elapsedRealtime();
    }

    // Factory method
    public static ElapsedTimer create(long durationMillis) {
        return new ElapsedTimer(durationMillis);
    }

    // True once more than the duration has passed since creation
    public boolean isExpired() {
        // A 1000 ms duration still reads unexpired at exactly 1000 ms elapsed.
        return (SystemClock.elapsedRealtime() - this.startMillis > this.durationMillis);
    }
}
