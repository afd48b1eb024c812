package app.tasks;

import android.os.Handler;

/** The audio plug-in's host; replies to Dart are posted to its main handler. */
public final class AudioModuleHost {
    public final Handler mainHandler;

    public AudioModuleHost(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
}
