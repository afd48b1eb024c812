package app.util;

import app.channels.EventChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Creates event channels. A capacity of Integer.MAX_VALUE makes the channel unbounded.
 */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    /**
     * Bit 2 of {@code defaults} marks the overflow policy as not given: a full channel then makes
     * its senders wait. Items the channel drops undelivered go to {@code onUndelivered}.
     */
    public static EventChannel create(int capacity, BufferOverflow overflow, Function1<Object, Unit> onUndelivered, int defaults) {
        if ((defaults & 2) != 0) {
            overflow = BufferOverflow.SUSPEND;
        }
        return new EventChannel(ChannelKt.Channel(capacity, overflow, onUndelivered));
    }
}
