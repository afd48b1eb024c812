// Stands in for the camera library's Camera2 backend: its threads' scope and its devices' close signal.
package x

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class y_2(@JvmField val a: Threads, @JvmField val b: Devices) {
    class Threads(@JvmField val a: CoroutineScope)

    // e completes when the devices are closed, or fails with the error that closing met.
    class Devices(@JvmField val e: CompletableDeferred<Unit>)
}
