package app.camera.config

import app.camera.core.RangeSpec

/** How one output surface is configured in a capture session. */
data class OutputSpec(
    val surface: SurfaceHandle,
    val sharedSurfaces: List<*>,
    val mirrorMode: Int,
    val surfaceGroupId: Int,
    val dynamicRange: RangeSpec,
)
