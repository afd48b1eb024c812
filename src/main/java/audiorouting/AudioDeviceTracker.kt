/*
 * Requests transient audio focus through an AudioFocusRequest carrying the given focus listener,
 * and logs the request's result code when logging is enabled.
 */
package audiorouting

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import audiolog.RoutingLogger

// Holds the call's audio focus for the modern router.
class AudioDeviceTracker(context: Context, private val logger: RoutingLogger, private val manager: AudioManager,
        private val focusListener: AudioManager.OnAudioFocusChangeListener) {

    fun requestFocus() {
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setOnAudioFocusChangeListener(focusListener)
            .build()
        // The result is only logged; a denied request is not retried.
        logger.d("AudioDeviceTracker", "audio focus request result " + manager.requestAudioFocus(request))
    }
}
