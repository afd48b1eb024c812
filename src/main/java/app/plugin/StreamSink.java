package app.plugin;

/** The sink of an event channel: events and errors go to the Dart side. */
public interface StreamSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
