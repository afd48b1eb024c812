/*
 * Hands the stream's event sink to the updater while Dart listens, and clears it on cancel.
 */
package app.update

import app.plugin.StreamSink
import storage.ProgressStorage

class ProgressListener(private val updater: AppUpdater) : ProgressStorage.Listener {
    override fun onListen(arguments: Any?, sink: StreamSink) {
        updater.listener = sink
    }

    override fun onCancel(arguments: Any?) {
        updater.listener = null
    }
}
