/*
 * Turns a ready surface into the edge's output, with the handle, format and both transforms given
 * at construction.
 */
package app.camera.edge

import android.view.Surface
import app.camera.config.SurfaceHandle
import app.camera.core.OutputTransform
import com.google.common.base.Function

/** Makes the output of an edge once its surface is ready. */
class SurfaceOutputFactory(
    private val edge: SurfaceEdge,
    private val handle: SurfaceHandle,
    private val format: Int,
    private val primary: OutputTransform,
    private val secondary: OutputTransform,
) : Function<Surface, SurfaceOutput> {
    override fun apply(surface: Surface): SurfaceOutput {
        // Throws once the edge is closed, so a surface that arrives late fails the transformed
        // future.
        edge.checkNotClosed()
        return SurfaceOutput(surface, handle, format, primary, secondary)
    }
}
