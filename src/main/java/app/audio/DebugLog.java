/*
 * Logging helpers gated by the enabled flag. Debug messages also need the tag's level to be
 * loggable, and errors are tagged with the calling class's simple name.
 */
package app.audio;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = true;

    public static void logDebug(String tag, String msg) {
        if (enabled && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String e) {
        if (enabled) {
            if (e == null) {
                e = "message is null";
            }
            Log.e(callerClassName(), e);
        }
    }

    private static String callerClassName() {
        StackTraceElement[] stElements = new Throwable().fillInStackTrace().getStackTrace();
        // Frames 0 and 1 are this method and logError, so the scan starts at the caller; a name
        // such as app.audio.PlayController becomes PlayController.
        for (int i = 2; i < stElements.length; i++) {
            StackTraceElement ste = stElements[i];
            if (!ste.getClass().equals(Log.class)) {
                String niceTag = ste.getClassName();
                return niceTag.substring(niceTag.lastIndexOf(".") + 1);
            }
        }
        return "";
    }
}
