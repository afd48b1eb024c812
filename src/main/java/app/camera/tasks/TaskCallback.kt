package app.camera.tasks

import app.functions.UnaryCallback
import app.messaging.TaggedHolder

// Hands an item that [target]'s channel drops undelivered to its leftover handler; [kind] is kept as given.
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
