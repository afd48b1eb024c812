package backends

import runtime.EventPayload

interface TransportBackend {
    // The event as this backend sends it.
    fun decorate(payload: EventPayload?): EventPayload?
}
