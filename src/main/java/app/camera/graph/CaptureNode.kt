package app.camera.graph

import app.camera.session.SessionOptions
import app.camera.tasks.CaptureSettings
import app.camera.usecase.UseCaseGroup

/** A capture node of the graph: its use cases, output format and stream maps, and whether its camera supports the mode. */
class CaptureNode(
    @JvmField val graph: GraphSpec,
    @JvmField val useCases: UseCaseGroup,
    @JvmField val outputFormat: Int,
    @JvmField val inputs: Map<*, *>,
    @JvmField val outputs: Map<*, *>,
    @JvmField val settings: CaptureSettings?,
    @JvmField val options: SessionOptions,
    @JvmField val modeSupported: Boolean,
)
