/*
 * Holds an event sink and a nested holder wrapping an untyped manager object. All three references
 * are set once at construction and never reassigned.
 */
package app.network;

import app.plugin.StreamSink;

/** Tells the event sink of the device's connectivity. */
public final class ConnectivityHandler {
    public static final class Connectivity {
        public final Object manager;

        public Connectivity(Object manager) {
            this.manager = manager;
        }
    }

    public final StreamSink sink;
    public final Connectivity connectivity;

    public ConnectivityHandler(StreamSink sink, Connectivity connectivity) {
        this.sink = sink;
        this.connectivity = connectivity;
    }
}
