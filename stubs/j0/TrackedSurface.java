// Stand-in for the camera library's deferrable surface, counted while in use until its termination.
package j0;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

public final class TrackedSurface {
    public static final AtomicInteger ACTIVE_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();
    public final Object lock = new Object();
    public final ListenableFuture<Void> terminationFuture;
    public boolean closed;
    public int useCount;

    /**
     * The library builds this termination future itself; here the caller passes one in.
     */
    public TrackedSurface(ListenableFuture<Void> terminationFuture) {
        this.terminationFuture = terminationFuture;
    }

    public void printCounts(int active, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + active + "](" + this + ")");
    }
}
