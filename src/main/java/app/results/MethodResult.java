package app.results;

/**
 * The reply to one method call from the Dart side; the host hands it in.
 */
public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
