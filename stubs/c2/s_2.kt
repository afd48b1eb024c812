// Stands in for the camera library's merged camera state tests: 2 finds a closed camera, 4 any state past unopened.
package c2

import kotlin.coroutines.Continuation

class s_2(a: Int, b: Continuation<*>?, private val c: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?): Boolean = when (c) {
        2 -> state is x.k1_2
        else -> state !is x.s1_2
    }
}
