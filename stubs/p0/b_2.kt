// Stand-in for the camera library's image info from a capture result: 3A states and rotation.
package p0

class b_2(val a: j0.CaptureResult?, private val rotation: Int) {
    fun c(): Int = rotation
}
