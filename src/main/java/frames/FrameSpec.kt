package frames

// A frame as the Dart side asks for it: its size and ImageFormat.
class FrameSpec(@JvmField val width: Int, @JvmField val height: Int, @JvmField val format: Int)
