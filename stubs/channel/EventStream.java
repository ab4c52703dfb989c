// Stand-in for the Flutter engine's event channel types (the engine can't be had here).
package channel;

public interface EventStream {
    /**
     * Receives a stream's events, its errors and its end.
     */
    interface Sink {
        void success(Object event);

        void error(String code, String message, Object details);

        void endOfStream();
    }
}
