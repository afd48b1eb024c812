// Stand-in for Firebase Auth's phone credential: verification id and SMS code.
package ua

class s_2(val a: String, val b: String) {
    companion object {
        fun l(a: String, b: String) = s_2(a, b)
    }
}
