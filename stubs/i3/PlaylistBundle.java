// Stand-in for the HLS playlist tracker's bundle of one media playlist; fetching is not modelled, a load records its url.
package i3;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunnable;

public final class PlaylistBundle {
    public final Uri uri;
    public boolean loadPending;
    /** The url of the last load. */
    public Uri loadedUri;

    public PlaylistBundle(Uri uri) {
        this.uri = uri;
    }

    /** Loads now, or, when deferred, once the main thread gets to it; a pending load is not doubled. */
    public void load(boolean deferred) {
        if (loadPending) {
            return;
        }
        if (deferred) {
            loadPending = true;
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(1, this, uri));
        } else {
            loadNow(uri);
        }
    }

    public void loadNow(Uri url) {
        loadedUri = url;
    }
}
