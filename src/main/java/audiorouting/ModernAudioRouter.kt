/*
 * Supplies AudioRouter with AudioManager's communication devices and routes to a chosen one
 * through setCommunicationDevice, logging its type first. start does the base setup, then
 * registers the watcher; from then on each device addition or removal reruns selectDevices with
 * preferredDevices. requestFocus hands focus requests to the tracker without calling the base
 * version.
 */
package audiorouting

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import audiolog.RoutingLogger
import audioscan.DeviceWatcher

// API 31 and above: routes with setCommunicationDevice and reselects when devices come and go.
class ModernAudioRouter(context: Context, focusListener: AudioManager.OnAudioFocusChangeListener,
        private val watcher: DeviceWatcher, private val logger: RoutingLogger, devices: List<Int>,
        private val tracker: AudioDeviceTracker) : AudioRouter(context, focusListener, devices) {

    override fun start() {
        super.start()
        watcher.start { selectDevices(preferredDevices) }
    }

    override fun requestFocus() {
        tracker.requestFocus()
    }

    override fun availableDevices(): List<AudioDeviceInfo> = manager.availableCommunicationDevices

    override fun route(device: AudioDeviceInfo) {
        logger.d("ModernAudioRouter", "routing to device type " + device.type)
        manager.setCommunicationDevice(device)
    }
}
