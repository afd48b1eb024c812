package app.common;

/** Counts the time since the tracked session was last active. */
public final class SessionTracker {
    public static final class Owner {
        public final Object state = new TrackState();
    }

    public final Owner owner = new Owner();
    public long elapsed;
}
