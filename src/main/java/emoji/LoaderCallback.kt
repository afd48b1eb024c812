package emoji

import app.fontdata.LoadCallback
import app.fontdata.MetadataRepo
import app.util.EmojiLoadListener
import java.util.concurrent.ThreadPoolExecutor

// Hands the outcome on to the listener, then shuts the loading executor down.
class LoaderCallback(private val listener: EmojiLoadListener, private val executor: ThreadPoolExecutor) : LoadCallback {
    override fun onLoaded(repo: MetadataRepo) {
        try {
            listener.onLoaded(repo)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(error: Throwable) {
        try {
            listener.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}
