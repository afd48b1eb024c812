package storage

/** The sink of an event channel: each event goes to the Dart side's listener. */
fun interface StorageBase {
    fun success(event: Any?)
}
