package scheduling

import backends.TransportBackend
import java.util.logging.Logger
import runtime.EventContext
import runtime.EventPayload

// Schedules events for their backends; persisted events wait in the store for upload.
class EventScheduler(@JvmField val registry: Map<String, TransportBackend>) {
    @JvmField val guard = CriticalGuard()
    @JvmField val store = ArrayList<Pair<EventContext, EventPayload?>>()

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
