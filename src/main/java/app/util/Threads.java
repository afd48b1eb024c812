/*
 * Throws IllegalStateException on any thread other than the main looper's, even one without a
 * looper.
 */
package app.util;

import android.os.Looper;

public final class Threads {
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
