/*
 * Runs a repeating tick on a java.util.Timer background thread and reports a rising count to every
 * listener. start() moves from stopped to running and zeroes the count. pause() cancels the timer
 * but keeps the count, and resume() schedules a fresh timer that keeps counting. stop() cancels
 * and zeroes from any state, and calls made in the wrong state return without effect. Instances
 * come from the nested Builder, which registers them with TimerUtils when a tag is set.
 */
package timer;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 循环定时器
 */
public class RepeatTimer {
    private final static int STATE_RUNNING = 0x00000000;
    private final static int STATE_PAUSE = 0x00000001;
    private final static int STATE_RESUME = 0x00000002;
    private final static int STATE_STOP = 0x00000003;


    /**
     * Starts stopped, so only start() can launch the first run.
     */
    private int state = STATE_STOP;

    private Timer timer;
    private TimerTask task;

    private long delay;
    private long initDelay;
    private TickListener[] listeners;

    /**
     * Created by start() and replaced by stop(); pause and resume keep it, so ticks continue from
     * the paused value.
     */
    private AtomicLong counter;

    private RepeatTimer(long initDelay, long period, TickListener[] listeners) {
        this.initDelay = initDelay;
        this.delay = period;
        this.listeners = listeners;
    }

    /**
     * 是否有监听器，并且不空
     */
    private boolean hasListeners() {
        return listeners != null && listeners.length > 0;
    }

    /**
     * 创建一个定时任务
     */
    private TimerTask createTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so listeners are called there too; the first tick
                // reports 1 after initDelay, and the next reports 2 one period later.
                counter.incrementAndGet();
                notifyListeners(counter);
            }
        };
    }

    /**
     * 通知监听器
     */
    private void notifyListeners(AtomicLong counter) {
        if (hasListeners()) {
            for (TickListener listener : listeners) {
                listener.onTick(counter.longValue());
            }
        }
    }

    private void startTimer(boolean isNew) {
        if (isNew) {
            counter = new AtomicLong();
        }
        // Stops a second task from being scheduled while one is still live.
        if (this.timer == null && task == null) {
            // A cancelled java.util.Timer cannot schedule again, so each start or resume builds a
            // new one.
            this.timer = new Timer();
            this.task = createTask();

            this.timer.scheduleAtFixedRate(
                    task,
                    this.initDelay,
                    this.delay);
        }
    }

    /**
     * 停止定时器
     *
     * @param isNewTask 是否重置计数器
     */
    private void stopTimer(boolean isNewTask) {
        if (isNewTask) {
            counter = new AtomicLong();
        }
        // Setting both fields to null lets startTimer's guard create a fresh pair next time.
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }

        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
    }

    /**
     * 继续
     */
    public void resume() {
        if (state != STATE_PAUSE) {
            return;
        }
        state = STATE_RESUME;
        startTimer(false);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Pausing is allowed from either running state, because RESUME counts as running.
        if (state != STATE_RUNNING && state != STATE_RESUME) {
            return;
        }
        state = STATE_PAUSE;
        stopTimer(false);
    }


    public void start() {
        if (state != STATE_STOP) {
            return;
        }
        state = STATE_RUNNING;
        startTimer(true);
    }


    public void stop() {
        // 无论什么情况下都可以
        state = STATE_STOP;
        // Also zeroes the count, so a later start() begins again from 1.
        stopTimer(true);
    }

    public static class Builder {
        private String tag;
        private long initDelay = 0;
        private long delay = 0;
        private TickListener[] listeners = null;

        public RepeatTimer build() {
            RepeatTimer timer;
            // Negative values are rejected with an AssertionError before any timer exists.
            if (initDelay >= 0 && delay >= 0) {
                timer = new RepeatTimer(initDelay, delay, listeners);
            } else {
                throw new AssertionError("initDelay或delay 不允许小于0");
            }
            // A tagged timer becomes reachable through TimerUtils.start and stop; an untagged one
            // must be controlled directly.
            if (!TextUtils.isEmpty(tag)) {
                TimerUtils.register(tag, timer);
            }
            return timer;
        }

        public void reset() {
            this.tag = null;
            this.initDelay = 0;
            this.delay = 0;
            this.listeners = null;
        }

        public Builder listeners(TickListener... listener) {
            this.listeners = listener;

            return this;
        }

        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder tag(String tag) {
            // An empty or null tag throws here instead of producing an unregistered timer.
            if (TextUtils.isEmpty(tag)) throw new NullPointerException("设置的tag无效！=>setTag(String tag)");
            this.tag = tag;
            return this;
        }

        public Builder initDelay(long initDelay) {
            this.initDelay = initDelay;

            return this;
        }


    }
}
