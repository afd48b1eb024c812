/*
 * Static, non-instantiable wrappers that pass a tag and message straight to android.util.Log at
 * debug, warning or error level.
 */
package app.util;

import android.util.Log;

public final class AppLogger {
    private AppLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
