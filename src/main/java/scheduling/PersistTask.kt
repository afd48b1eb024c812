package scheduling

import runtime.EventContext
import runtime.EventPayload

// Runs one of the scheduler's critical sections, selected by kind.
class PersistTask(val kind: Int, val scheduler: EventScheduler, val context: EventContext, val payload: EventPayload?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> scheduler.store.add(Pair(context, payload))
        }
    }
}
