package app.camera.core

import android.graphics.Rect
import android.util.Size
import app.camera.config.CameraHandle

/** How a stream maps onto one output: its size, crop, rotation, mirroring, and the camera when it carries one. */
data class OutputTransform(
    val resolution: Size,
    val cropRect: Rect,
    val camera: CameraHandle?,
    val rotationDegrees: Int,
    val mirroring: Boolean,
)
