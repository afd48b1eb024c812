package app.platform;

import com.google.android.gms.internal.ads.x90;

/** Tells the player's state of its audio session id; kind 0 is the only one built. */
public final class SessionIdTask implements Runnable {
    private final x90 state;
    private final Integer sessionId;
    private final int kind;

    public SessionIdTask(x90 state, Integer sessionId, int kind) {
        this.state = state;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        state.d = sessionId;
    }
}
