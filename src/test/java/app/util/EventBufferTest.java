/*
 * Checks that EventBuffer holds success, error and end events until a sink is set, then forwards
 * them in order, and forwards nothing after an end.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import channel.EventStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBufferTest {
    private final List<String> received = new ArrayList<>();
    /**
     * Records every call as one string, so both order and arguments can be compared.
     */
    private final EventStream.Sink sink = new EventStream.Sink() {
        @Override
        public void success(Object event) {
            received.add(String.valueOf(event));
        }

        @Override
        public void error(String code, String message, Object details) {
            received.add("error " + code + " " + message + " " + details);
        }

        @Override
        public void endOfStream() {
            received.add("end");
        }
    };

    @Test
    public void eventsWaitForTheSinkThenArriveInOrder() {
        EventBuffer buffer = new EventBuffer();
        buffer.success("a");
        buffer.error("E1", "bad", 7);
        assertEquals(List.of(), received);

        // Setting the sink sends the held events first, before any later call.
        buffer.setSink(sink);
        buffer.success("b");
        buffer.endOfStream();
        // Events after end are dropped.
        buffer.success("c");

        assertEquals(List.of("a", "error E1 bad 7", "b", "end"), received);
    }

    @Test
    public void anEndQueuedBeforeTheSinkStillArrivesButNothingAfterIt() {
        EventBuffer buffer = new EventBuffer();
        buffer.success("a");
        buffer.endOfStream();
        // This error comes after the held end, so it is dropped even though no sink is set yet.
        buffer.error("E2", "late", null);
        buffer.setSink(sink);

        assertEquals(List.of("a", "end"), received);
    }
}
