package runtime

// One event to send: its name and fields.
data class EventPayload(val name: String, val fields: Map<String, String>)
