package app.tasks;

import android.media.AudioManager;

/**
 * The audio focus listener handed to an audio router. Kind 0, the default, ignores focus changes.
 */
public final class AudioEventCallback implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;

    public AudioEventCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
