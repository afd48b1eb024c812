/*
 * Answers update-channel method calls: every kind goes to the update branch, which downloads on
 * the updater's executor or drops its connection. A download's reply, success with the file path
 * or error, is posted to the main thread.
 */
package app

import android.os.Handler
import android.os.Looper
import app.update.AppUpdater
import storage.UpdateStorage

class TaggedCallback(private val target: Any, private val kind: Int) : UpdateStorage.Handler {
    override fun onMethodCall(method: String, arguments: Any?, result: UpdateStorage.Result) {
        when (kind) {
            else -> {
                // 20: the update channel. A download runs on the updater's executor; its reply is
                // posted back to the main thread.
                val updater = target as AppUpdater
                when (method) {
                    "downloadUpdate" -> {
                        // A second downloadUpdate while the flag is set gets "busy"; the flag is
                        // cleared only in the posted reply.
                        if (updater.downloading) return result.error("busy", "a download is running", null)
                        updater.downloading = true
                        val args = arguments as Map<*, *>
                        updater.executor.execute {
                            // Any throw inside, such as a missing or mistyped argument, becomes a
                            // "download_failed" reply.
                            val outcome = runCatching {
                                updater.downloadUpdate(
                                    args["url"] as String, args["sha256"] as String,
                                    (args["sizeBytes"] as Number).toLong(),
                                    (args["expectedVersionCode"] as Number).toLong(),
                                )
                                updater.downloadedFile!!.path
                            }
                            Handler(Looper.getMainLooper()).post {
                                updater.downloading = false
                                outcome.fold(result::success) { result.error("download_failed", it.toString(), null) }
                            }
                        }
                    }
                    "cancel" -> {
                        // Replies at once; a running download still sends its own reply later.
                        updater.connection?.disconnect()
                        result.success(null)
                    }
                    else -> result.error("unimplemented", method, null)
                }
            }
        }
    }
}
