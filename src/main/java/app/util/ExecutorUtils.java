/*
 * Lazily builds a single executor that posts each command to the main looper; the lock makes
 * concurrent first calls share one instance.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorUtils {
    private static Executor mainThread;

    private ExecutorUtils() {
    }

    /** Posts each command to the main looper. */
    public static synchronized Executor mainThread() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = handler::post;
        }
        return mainThread;
    }
}
