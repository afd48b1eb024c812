package audiolog

import android.util.Log

// Audio routing log, written only when enabled.
class RoutingLogger(private val loggingEnabled: Boolean) {
    fun d(tag: String, message: String) {
        if (loggingEnabled) {
            Log.d(tag, message)
        }
    }
}
