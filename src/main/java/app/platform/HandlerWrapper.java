/*
 * Forwards runnables to one fixed Handler.
 */
package app.platform;

import android.os.Handler;

/** Posts work to its handler's thread. */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns Handler.post's result, which is false when the runnable could not be queued.
     */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
