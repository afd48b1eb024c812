package app.camera.node

import android.graphics.Rect

/** The primary and secondary output of a dual-camera node. */
class OutputPair(@JvmField val primary: Side, @JvmField val secondary: Side) {
    class Side(
        @JvmField val format: Int,
        @JvmField val cropRect: Rect,
        @JvmField val rotationDegrees: Int,
        @JvmField val mirroring: Boolean,
    )
}
