package app.tasks;

import app.plugin.StreamSink;

/** A value waiting for the event sink that it goes to. */
public final class PendingResult {
    public final StreamSink sink;
    public final Object value;

    public PendingResult(StreamSink sink, Object value) {
        this.sink = sink;
        this.value = value;
    }
}
