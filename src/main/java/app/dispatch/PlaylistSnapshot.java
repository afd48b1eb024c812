package app.dispatch;

import android.net.Uri;

/** A loaded playlist, by its url. */
public final class PlaylistSnapshot {
    public final Uri url;

    public PlaylistSnapshot(Uri url) {
        this.url = url;
    }
}
