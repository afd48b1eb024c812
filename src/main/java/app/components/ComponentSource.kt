package app.components

/** The components that a component's creator can ask for, by key. */
class ComponentSource(private val components: Map<QualifiedKey, Any?>) {
    fun get(key: QualifiedKey): Any? = components[key]
}
