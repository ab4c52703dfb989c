/*
 * For each plugin, plays the engine: attach on a fresh messenger, send two calls, detach, send
 * once more. Every reply goes into one list, so its contents and order show the platform version
 * came first, the unknown method was answered as not implemented, and nothing answered after
 * detaching.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import app.basepage.BasePagePlugin;
import app.commonui.CommonUiPlugin;

import channel.MethodInvocation;
import channel.NativeChannel;
import plugin.EnginePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's part is played here: it attaches each plugin, calls its channel and detaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private static void assertAnswersUntilDetached(EnginePlugin plugin, String channel) {
        NativeChannel.Messenger messenger = new NativeChannel.Messenger();
        EnginePlugin.Binding binding = new EnginePlugin.Binding(messenger);
        final List<Object> replies = new ArrayList<>();
        NativeChannel.Result result = new NativeChannel.Result() {
            @Override
            public void success(Object reply) {
                replies.add(reply);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        };

        plugin.onAttachedToEngine(binding);
        // send returns true while a handler is registered on the channel; after
        // onDetachedFromEngine it returns false.
        assertTrue(messenger.send(channel, new MethodInvocation("getPlatformVersion"), result));
        assertTrue(messenger.send(channel, new MethodInvocation("openPage"), result));
        plugin.onDetachedFromEngine(binding);
        assertFalse(messenger.send(channel, new MethodInvocation("getPlatformVersion"), result));

        // Exactly two entries: the send after detaching must not reach result, and the version
        // reply is built from Build.VERSION.RELEASE as Robolectric reports it.
        assertEquals(List.of("Android " + Build.VERSION.RELEASE, "not implemented"), replies);
    }

    @Test
    public void commonUiAnswersOnItsChannel() {
        assertAnswersUntilDetached(new CommonUiPlugin(), "common_ui");
    }

    @Test
    public void basePageAnswersOnItsChannel() {
        assertAnswersUntilDetached(new BasePagePlugin(), "base_page");
    }
}
