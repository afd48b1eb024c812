// Stands in for the camera library's use-case surface manager: its lock, setup job, graph, surfaces and stop.
package t

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class z1_2 {
    @JvmField val e = Any()
    @JvmField val c = Graph()
    @JvmField var f: Job? = null
    @JvmField var h: Any? = null
    @JvmField var i: CompletableDeferred<Unit>? = null

    // No surface is held by the stand-in, so the pending stop completes at once.
    fun e() {
        i?.complete(Unit)
    }

    // The camera graph; a() closes it.
    class Graph {
        @JvmField var closes = 0

        fun a() {
            closes++
        }
    }
}
