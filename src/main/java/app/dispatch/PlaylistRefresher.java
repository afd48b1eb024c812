package app.dispatch;

/** Reloads a playlist of the host in its holder when a new snapshot of it arrives. */
public final class PlaylistRefresher {
    public final x8.Holder holder;

    public PlaylistRefresher(x8.Holder holder) {
        this.holder = holder;
    }
}
