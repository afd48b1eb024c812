package app.vision

import java.io.Closeable

/** Plugin instances kept for reuse; closeAll closes each of them. */
class CachedPlugin {
    fun closeAll() {
        for (plugin in CACHE.values) {
            (plugin as Closeable).close()
        }
    }

    companion object {
        @JvmField
        val CACHE = HashMap<Any, Any>()
    }
}
