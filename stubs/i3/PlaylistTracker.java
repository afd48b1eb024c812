// Stand-in for the HLS playlist tracker: a bundle per playlist url.
package i3;

import java.util.HashMap;

public final class PlaylistTracker {
    public final HashMap bundles = new HashMap();
}
