package app.dispatch;

import i3.PlaylistTracker;

/** Holds the tracker of the playlists being played. */
public final class PlaylistHost {
    public final PlaylistTracker tracker;

    public PlaylistHost(PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
