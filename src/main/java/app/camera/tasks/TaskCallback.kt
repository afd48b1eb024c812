package app.camera.tasks

import app.functions.UnaryCallback
import app.messaging.TaggedHolder

// Callback bodies; [kind] selects the one that runs on [target].
class TaskCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        // Kind 24: an item that the holder's channel drops undelivered goes to its leftover
        // handler.
        ((target as TaggedHolder).first as UnaryCallback).invoke(listOf(item))
    }
}
