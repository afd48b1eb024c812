/*
 * Writes ads messages under one tag, dropping any whose priority is below LogConfig.level.
 */
package app.logging

import android.util.Log
import app.common.LogConfig

object AdsLog {
    private const val TAG = "Ads"

    @JvmStatic
    fun logError(message: String) {
        // For example, with level WARN, errors and warnings are both logged.
        if (LogConfig.level <= Log.ERROR) Log.e(TAG, message)
    }

    @JvmStatic
    fun logWarning(message: String) {
        if (LogConfig.level <= Log.WARN) Log.w(TAG, message)
    }

    @JvmStatic
    fun logException(message: String, e: Throwable) {
        if (LogConfig.level <= Log.ERROR) Log.e(TAG, message, e)
    }
}
