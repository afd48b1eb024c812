// Stand-in for Play services' argument checks.
package y8

object a0_2 {
    fun <T> h(value: T?): T = value ?: throw NullPointerException("null reference")

    fun e(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }
}
