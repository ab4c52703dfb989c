/*
 * Sits between an event producer and a sink that may not exist yet, queuing success, error and
 * end-of-stream events in arrival order. Each incoming event is queued and then flushed, so once a
 * sink is set, events pass straight through.
 */
package app.util;

import java.util.ArrayList;

import channel.EventStream;

/** Queues events until a sink is set, then forwards them; nothing is queued after end of stream. */
final class EventBuffer implements EventStream.Sink {
  private final ArrayList<Object> pending = new ArrayList<>();
  private EventStream.Sink sink;
  private boolean closed = false;

  /**
   * Items arriving after end of stream are dropped without notice.
   */
  private void add(Object item) {
    if (closed) return;
    pending.add(item);
  }

  /**
   * Replays the queue in order, telling the three kinds apart by wrapper type; with no sink it
   * leaves the queue intact.
   */
  private void flush() {
    if (sink == null) return;
    for (Object item : pending) {
      if (item instanceof EndOfStream) {
        sink.endOfStream();
      } else if (item instanceof Record) {
        Record record = (Record) item;
        sink.error(record.code, record.message, record.details);
      } else {
        sink.success(item);
      }
    }
    pending.clear();
  }

  @Override
  public void success(Object item) {
    add(item);
    flush();
  }

  @Override
  public void error(String code, String message, Object details) {
    add(new Record(code, message, details));
    flush();
  }

  @Override
  public void endOfStream() {
    add(new EndOfStream());
    flush();
    // Set after flushing so the end marker itself still gets queued.
    closed = true;
  }

  /**
   * A new sink receives the backlog at once.
   */
  public void setSink(EventStream.Sink sinkValue) {
    sink = sinkValue;
    flush();
  }

  private static class EndOfStream {}

  private static class Record {
    final String code;
    final String message;
    final Object details;

    Record(String codeValue, String messageValue, Object detailsValue) {
      code = codeValue;
      message = messageValue;
      details = detailsValue;
    }
  }
}
