/*
 * Routes among all output devices by toggling Bluetooth SCO and the speakerphone; routing events
 * are logged only when enabled.
 */
package audiorouting

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import audiolog.RoutingLogger

// Below API 31: routes with the speakerphone and Bluetooth SCO switches.
class LegacyAudioRouter(context: Context, loggingEnabled: Boolean, focusListener: AudioManager.OnAudioFocusChangeListener,
        devices: List<Int>) : AudioRouter(context, focusListener, devices) {
    private val logger = RoutingLogger(loggingEnabled)

    override fun availableDevices(): List<AudioDeviceInfo> = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()

    override fun route(device: AudioDeviceInfo) {
        logger.d("LegacyAudioRouter", "routing to device type " + device.type)
        val bluetooth = device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        // SCO runs only for a Bluetooth SCO device and speakerphone only for the built-in speaker;
        // any other device, such as a wired headset, gets both off.
        if (bluetooth) manager.startBluetoothSco() else manager.stopBluetoothSco()
        manager.isBluetoothScoOn = bluetooth
        manager.isSpeakerphoneOn = device.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
    }
}
