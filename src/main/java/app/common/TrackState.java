package app.common;

/** Whether the tracked session has expired. */
public final class TrackState {
    public boolean expired;
}
