package app.activity;

/** Holds a runnable until it has run. */
public final class PendingRunnable {
    public Runnable pending;

    public PendingRunnable(Runnable pending) {
        this.pending = pending;
    }
}
