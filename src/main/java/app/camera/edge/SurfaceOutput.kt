package app.camera.edge

import android.view.Surface
import app.camera.config.SurfaceHandle
import app.camera.core.OutputTransform

/** A surface ready for a processor to draw into, with the transforms of both streams. */
data class SurfaceOutput(
    val surface: Surface,
    val handle: SurfaceHandle,
    val format: Int,
    val primary: OutputTransform,
    val secondary: OutputTransform,
)
