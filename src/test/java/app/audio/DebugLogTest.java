/*
 * Checks DebugLog through Robolectric's captured log: logError tags lines with the caller's simple
 * class name and writes "message is null" for null, logDebug writes only for a tag made loggable
 * at DEBUG, and the static enabled flag silences both.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    /**
     * enabled is static, so it is reset after each test to keep a disabled state from reaching
     * later tests.
     */
    @After
    public void enable() {
        DebugLog.enabled = true;
    }

    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.type + " " + item.tag + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void logsUnderTheCallersClassName() {
        ShadowLog.clear();
        // Only player is made loggable; quiet is expected to leave no line.
        ShadowLog.setLoggable("player", Log.DEBUG);
        DebugLog.logError("boom");
        DebugLog.logError(null);
        DebugLog.logDebug("player", "paused");
        DebugLog.logDebug("quiet", "not loggable");

        assertEquals(List.of(Log.ERROR + " DebugLogTest boom", Log.ERROR + " DebugLogTest message is null",
                Log.DEBUG + " player paused"), logged());
    }

    @Test
    public void logsNothingWhenDisabled() {
        ShadowLog.clear();
        ShadowLog.setLoggable("player", Log.DEBUG);
        DebugLog.enabled = false;
        DebugLog.logError("boom");
        DebugLog.logDebug("player", "paused");

        assertEquals(List.of(), logged());
    }
}
