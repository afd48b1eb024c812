// Stand-in for the media library's timed data consumer.
package y2

fun interface r_2 {
    fun d(timeUs: Long, output: x2.o_2)
}
