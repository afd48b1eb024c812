package app.camera.tasks

import app.collections.ItemDeque

/** Handles queued items, taking from the front of the deque those it is done with. */
fun interface BatchHandler {
    suspend fun invoke(items: ItemDeque)
}
