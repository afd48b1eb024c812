package app.camera.config

import android.view.Surface
import com.google.common.util.concurrent.ListenableFuture

/** A surface that becomes available later. */
class SurfaceHandle(private val surface: ListenableFuture<Surface>) {
    fun surfaceFuture(): ListenableFuture<Surface> = surface
}
