package app.tasks;

import android.content.Context;

import audiorouting.AudioRouter;

/**
 * The audio output routing of one room: its router is built and started once, by
 * DispatchRunnable kind 0.
 */
public final class AudioSwitchController {
    public final Context context;
    public AudioRouter audioRouter;
    public boolean started;

    public AudioSwitchController(Context context) {
        this.context = context;
    }

    public static void configure(AudioRouter router, AudioSwitchOptions options) {
        router.audioMode = options.audioMode;
        router.manageAudioFocus = options.manageAudioFocus;
    }
}
