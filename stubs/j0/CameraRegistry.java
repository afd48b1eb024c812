// Stand-in for the camera library's registry of cameras, whose release completes once the last camera is gone.
package j0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final HashSet<CameraInstance> cameras = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> releaseCompleter;
    public ListenableFuture<Void> releaseFuture;
}
