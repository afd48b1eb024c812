/*
 * start registers an AudioDeviceCallback with the manager, delivered through handler. Added and
 * removed events take the same path: each logs how many devices changed and calls onChange, which
 * learns neither which devices nor which kind of event. Every start call registers a further
 * callback.
 */
package audioscan

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import audiolog.RoutingLogger

// Tells its owner, on the handler's thread, when audio devices are added or removed.
class DeviceWatcher(private val manager: AudioManager, private val handler: Handler, private val logger: RoutingLogger) {

    fun start(onChange: () -> Unit) {
        manager.registerAudioDeviceCallback(object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                logger.d("DeviceWatcher", "devices added: " + addedDevices.size)
                onChange()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                logger.d("DeviceWatcher", "devices removed: " + removedDevices.size)
                onChange()
            }
        }, handler)
    }
}
