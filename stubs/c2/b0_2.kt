// Stands in for the camera library's merged flow collectors: 2 keeps the latest value in its holder.
package c2

import kotlinx.coroutines.flow.FlowCollector

class b0_2(private val a: Any, private val b: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (b) {
            2 -> (a as x.n0_2).latest = value
        }
    }
}
