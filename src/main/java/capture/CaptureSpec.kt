package capture

// The size a capture stage works at.
data class CaptureSpec(val width: Int, val height: Int)
