package app.camera.node

import app.camera.edge.SurfaceEdge
import app.camera.edge.SurfaceOutput
import java.util.concurrent.ConcurrentHashMap

/** A node that draws two cameras' streams; it holds the outputs whose surfaces are ready. */
class DualNodeSpec {
    @JvmField
    val outputs = ConcurrentHashMap<SurfaceEdge, SurfaceOutput>()
}
