package app.util;

import java.io.Closeable;

public abstract class CloseableUtil {
    /**
     * Closes after a failure: an error from close is added to cause as suppressed.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            ThrowableUtils.addSuppressedSafely(cause, closeError);
        }
    }
}
