package emoji

import android.content.Context
import android.net.Uri
import java.nio.ByteBuffer
import java.util.concurrent.Executor

// Reads the emoji font from the font provider's authority on its executor.
class FontMetadataLoader(private val context: Context, private val authority: String) {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null
    private var callback: LoaderCallback? = null

    fun load(callback: LoaderCallback) {
        synchronized(lock) {
            this.callback = callback
        }
        executor!!.execute { fetch() }
    }

    private fun fetch() {
        val callback = synchronized(lock) { callback } ?: return
        try {
            val uri = Uri.Builder().scheme("content").authority(authority).appendPath("emojicompat-emoji-font").build()
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            callback.onLoaded(ByteBuffer.wrap(bytes))
        } catch (e: Throwable) {
            callback.onFailed(e)
        }
    }
}
