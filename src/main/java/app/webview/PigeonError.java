package app.webview;

/** An error of a call between the app and the Dart side, with its code and details. */
public final class PigeonError extends RuntimeException {
    public final String code;
    public final Object details;

    public PigeonError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
