// Stands in for the WebRTC plug-in's event sink that may be fed from any thread.
package com.cloudwebrtc.webrtc.utils;

import app.plugin.StreamSink;

public final class AnyThreadSink {
    private final StreamSink sink;

    public AnyThreadSink(StreamSink sink) {
        this.sink = sink;
    }

    /** Hands an error's code, message and details on to the wrapped sink. */
    public static void b(AnyThreadSink anyThreadSink, String code, String message, Object details) {
        anyThreadSink.sink.error(code, message, details);
    }
}
