package app.tasks;

/** The audio mode and focus handling a new router takes. */
public final class AudioSwitchOptions {
    public final int audioMode;
    public final boolean manageAudioFocus;

    public AudioSwitchOptions(int audioMode, boolean manageAudioFocus) {
        this.audioMode = audioMode;
        this.manageAudioFocus = manageAudioFocus;
    }
}
