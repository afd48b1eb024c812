/*
 * Base router: subclasses list the available output devices and switch routing, while this class
 * applies the audio mode and focus on start and picks a device from a preference list. audioMode
 * and manageAudioFocus must be set before start, as start reads them.
 */
package audiorouting

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

// Routes call audio to the first preferred output device that is available.
abstract class AudioRouter(context: Context, private val focusListener: AudioManager.OnAudioFocusChangeListener,
        @JvmField val preferredDevices: List<Int>) {
    @JvmField var audioMode: Int = AudioManager.MODE_IN_COMMUNICATION
    @JvmField var manageAudioFocus: Boolean = true
    @JvmField var selectedDevice: AudioDeviceInfo? = null
    protected val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var listener: ((List<AudioDeviceInfo>, AudioDeviceInfo?) -> Unit)? = null

    fun setListener(listener: (List<AudioDeviceInfo>, AudioDeviceInfo?) -> Unit) {
        this.listener = listener
    }

    open fun start() {
        manager.mode = audioMode
        if (manageAudioFocus) {
            requestFocus()
        }
    }

    protected open fun requestFocus() {
        manager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    // With none of the given types available, the current device stays selected.
    fun selectDevices(devices: List<Int>) {
        val available = availableDevices()
        // The order of the requested types decides: with speaker then Bluetooth requested and both
        // present, the speaker wins.
        val device = devices.firstNotNullOfOrNull { type -> available.firstOrNull { it.type == type } }
        if (device != null) {
            route(device)
            selectedDevice = device
        }
        // The listener hears of every selection, even when nothing changed, and may be given null.
        listener?.invoke(available, selectedDevice)
    }

    protected abstract fun availableDevices(): List<AudioDeviceInfo>

    protected abstract fun route(device: AudioDeviceInfo)
}
