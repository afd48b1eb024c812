package app.plugin;

/** The sink of an event channel: events, errors and the stream's end go to the Dart side. */
public interface StreamSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}
