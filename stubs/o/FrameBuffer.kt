// Stand-in for the camera library's frame buffer: newest frame first, under a lock.
package o

import java.util.ArrayDeque

class FrameBuffer {
    val b = ArrayDeque<Any?>()
    val c = Any()
    // The remove hook: while it is set, a frame evicted from the full buffer is closed.
    var d: Any? = null

    /** Removes the oldest frame. */
    fun z(): Any? = b.removeLast()
}
