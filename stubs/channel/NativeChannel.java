// Stand-in for the Flutter engine's method channel (the engine can't be had here).
package channel;

import java.util.HashMap;
import java.util.Map;

/**
 * A named channel on the engine's messenger; its call handler answers the calls made on that name.
 */
public class NativeChannel {
    private final Messenger messenger;
    private final String name;

    public NativeChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Replaces the channel's handler; null unhooks it.
     */
    public void setCallHandler(CallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public interface CallHandler {
        void onMethodCall(MethodInvocation call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    /**
     * The engine's side: one call handler per channel name.
     */
    public static class Messenger {
        private final Map<String, CallHandler> handlers = new HashMap<>();

        void setHandler(String name, CallHandler handler) {
            if (handler == null) {
                handlers.remove(name);
            } else {
                handlers.put(name, handler);
            }
        }

        /**
         * Hands the call to the channel's handler; false when none is set.
         */
        public boolean send(String name, MethodInvocation call, Result result) {
            CallHandler handler = handlers.get(name);
            if (handler == null) {
                return false;
            }
            handler.onMethodCall(call, result);
            return true;
        }
    }
}
