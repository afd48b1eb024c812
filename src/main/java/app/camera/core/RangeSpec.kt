package app.camera.core

/** A dynamic range: its encoding and bit depth. */
data class RangeSpec(val encoding: Int, val bitDepth: Int)
