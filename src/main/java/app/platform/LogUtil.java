/*
 * Logs a warning and its throwable's stack trace under the caller's tag.
 */
package app.platform;

import android.util.Log;

public final class LogUtil {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
