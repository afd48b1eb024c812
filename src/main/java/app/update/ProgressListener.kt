package app.update

import storage.ProgressStorage
import storage.StorageBase

class ProgressListener(private val updater: AppUpdater) : ProgressStorage.Listener {
    override fun onListen(arguments: Any?, sink: StorageBase) {
        updater.listener = sink
    }

    override fun onCancel(arguments: Any?) {
        updater.listener = null
    }
}
