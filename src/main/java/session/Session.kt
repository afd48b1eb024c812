package session

// A session over the registry's contents; refresh takes a new snapshot once they changed.
class Session(@JvmField val registry: SessionRegistry) {
    @JvmField var dirty: Boolean = false
    @JvmField var snapshot: Map<String, EntryContent> = emptyMap()

    fun refresh() {
        if (dirty) {
            snapshot = HashMap(registry.store.items)
            dirty = false
        }
    }
}
