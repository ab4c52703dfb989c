/*
 * Checks that ContextHub passes every attached context to each registered listener, replays the
 * current context to a listener added after an attach, and replays nothing once the context is
 * cleared.
 */
package app.context;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContextHubTest {

    @Test
    public void listenersHearEachAttachAndALateOneTheCurrentContext() {
        Context first = RuntimeEnvironment.getApplication();
        Context second = new ContextWrapper(first);
        List<String> heard = new ArrayList<>();
        ContextHub hub = new ContextHub();

        // Added before any attach, so this listener hears nothing until first is attached.
        hub.addListener(context -> heard.add("early " + (context == first)));
        hub.attachContext(first);
        // Added while first is current, so it is called at once and gives "late true" before the
        // second attach.
        hub.addListener(context -> heard.add("late " + (context == first)));
        hub.attachContext(second);
        hub.clearContext();
        // After clearContext there is nothing to replay, so "after clear" never appears.
        hub.addListener(context -> heard.add("after clear"));

        assertEquals(List.of("early true", "late true", "early false", "late false"), heard);
    }
}
