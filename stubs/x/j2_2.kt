// Stands in for the camera library's open result: the camera or the error, and its code.
package x

data class j2_2(val a: Any?, val b: Any?, val c: Int)
