/*
 * Keeps a static tag-to-timer map so that timers built with a tag can be started or stopped by
 * name. newBuilder() hands out one shared Builder, reset on each call, and its build() registers
 * tagged timers here. start(tag) and stop(tag) route through control(), which checks the tag and
 * looks up the timer before dispatching.
 */
package timer;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TimerUtils {

    private static final int START = 0;
    private static final int PAUSE = 1;
    private static final int RESUME = 2;
    private static final int STOP = 3;

    private static HashMap<String, RepeatTimer> timers = new HashMap<>();
    private static final RepeatTimer.Builder builder = new RepeatTimer.Builder();

    /**
     * 按类型控制指定tag的定时器
     */
    private static void control(int type, String tag) {
        // An empty tag, or one with no registered timer, is logged and ignored instead of thrown.
        if (!isValidTag(tag)) {
            Log.e("TimerUtils", "The tag is empty or null！");
            return;
        }
        RepeatTimer timer = findTimer(tag);
        if (timer == null) {
            Log.e("TimerUtils", "Can't found timer by tag!");
            return;
        }

        switch (type) {
            case STOP:
                timer.stop();
                break;
            case START:
                timer.start();
                break;
            case RESUME:
                timer.resume();
                break;
            case PAUSE:
                timer.pause();
                break;
            default:
                break;
        }

    }

    /**
     * 注册定时器
     */
    public static void register(String tag, RepeatTimer timer) {
        if (timers==null)
            timers = new HashMap<>();
        // Registering a tag again replaces the earlier timer in the map, and the old timer is not
        // stopped.
        timers.put(tag, timer);
    }

    private static boolean isValidTag(String tag) {
        return !TextUtils.isEmpty(tag);
    }

    /**
     * 通过tag查找定时器
     *
     * @return RepeatTimer 如果找到了，并且有效，否则返回null
     */
    private static RepeatTimer findTimer(String tag) {
        if (!isValidTag(tag)) {
            return null;
        }

        if (timers == null || timers.size() == 0) {
            return null;
        }

        return timers.get(tag);

    }

    public static void start(String tag) {
        control(START, tag);
    }


    public static RepeatTimer.Builder newBuilder() {
        // The reset clears tag, delays and listeners, so settings from a previous build never
        // carry into this one.
        builder.reset();
        return builder;
    }


    public static void stop(String tag) {
        control(STOP, tag);
    }
}
