// Stands in for the camera library's device helpers: j closes the devices behind a close signal.
package bf

import kotlinx.coroutines.CompletableDeferred

object j0_2 {
    // A signal that already failed keeps its error.
    @JvmStatic
    fun j(closed: CompletableDeferred<Unit>) {
        closed.complete(Unit)
    }
}
