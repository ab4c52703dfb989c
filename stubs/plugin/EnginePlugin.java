// Stand-in for the Flutter engine's plugin API (the engine can't be had here).
package plugin;

import channel.NativeChannel;

/**
 * A plugin the engine attaches; the binding hands it the engine's messenger.
 */
public interface EnginePlugin {
    void onAttachedToEngine(Binding binding);

    void onDetachedFromEngine(Binding binding);

    /**
     * Only a messenger; Flutter's binding also supplies application context.
     */
    class Binding {
        private final NativeChannel.Messenger messenger;

        public Binding(NativeChannel.Messenger messenger) {
            this.messenger = messenger;
        }

        public NativeChannel.Messenger getMessenger() {
            return messenger;
        }
    }
}
