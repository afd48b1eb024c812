/*
 * Logs messages at info level under the fixed tag "Logger2".
 */
package common;

import android.util.Log;

public abstract class Logger2 {
    private static final String TAG = "Logger2";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
