/*
 * Callback that RepeatTimer invokes on each tick with the running tick count.
 */
package timer;

public interface TickListener {
    void onTick(long value);
}
