// Stand-in for Play services' argument refusal: the call ends with the given message.
package d3

object u_2 {
    fun i(message: String) {
        throw IllegalArgumentException(message)
    }
}
