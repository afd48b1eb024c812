// Stand-in for the camera library's image reader owner: the buffer of settled frames, with its remove hook set.
package o

class p0_2 {
    val c = FrameBuffer().apply { d = this }
}
