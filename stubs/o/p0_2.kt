// Stand-in for the camera library's image reader owner: the buffer of settled frames.
package o

class p0_2 {
    val c = FrameBuffer()
}
