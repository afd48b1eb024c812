package transport

import backends.TransportBackend
import runtime.EventPayload

// A backend that adds its own fields to every event.
class BackendConfig(private val extras: Map<String, String>) : TransportBackend {
    override fun decorate(payload: EventPayload?): EventPayload? = payload?.copy(fields = payload.fields + extras)
}
