package emoji

import app.util.EmojiLoadListener
import java.util.concurrent.ThreadPoolExecutor

// Hands the outcome on to the listener, then shuts the loading executor down.
class LoaderCallback(private val listener: EmojiLoadListener, private val executor: ThreadPoolExecutor) {
    fun onLoaded(fontData: Any?) {
        try {
            listener.onLoaded(fontData)
        } finally {
            executor.shutdown()
        }
    }

    fun onFailed(error: Throwable) {
        try {
            listener.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}
