// Stands in for the camera library's merged suspend blocks: 14 shuts a Camera2 backend down, 19 launches a holder's work.
package c2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class x_2(private val a: Any?, b: Continuation<*>?, private val c: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (c) {
            14 -> (a as x.y_2).b.e.await()
            19 -> for (work in (a as y7.n_2).a) scope.launch { work() }
        }
    }
}
