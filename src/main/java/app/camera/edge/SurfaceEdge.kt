package app.camera.edge

import android.util.Size
import app.camera.config.SurfaceHandle

/** A stream between two nodes of the camera graph; its consumer may link it once while it is open. */
class SurfaceEdge(
    @JvmField val streamSpec: StreamSpec,
    @JvmField val hasCameraTransform: Boolean,
    @JvmField val provider: SurfaceHandle,
) {
    class StreamSpec(@JvmField val resolution: Size)

    @JvmField
    var linked = false

    @JvmField
    var closed = false

    fun checkNotClosed() {
        check(!closed) { "Edge is already closed." }
    }
}
