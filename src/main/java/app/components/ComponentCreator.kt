package app.components

/** Creates a component from the other components it needs. */
fun interface ComponentCreator {
    fun create(source: ComponentSource): Any?
}
