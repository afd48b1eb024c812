package audio;

import java.util.concurrent.ExecutorService;

/** The audio track releases in flight, and the executor they share. */
public final class AudioReleaseState {
    public static final Object lock = new Object();
    public static int pendingCount;
    public static ExecutorService executor;
}
