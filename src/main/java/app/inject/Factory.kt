package app.inject

/** Makes an object each time it is asked. */
interface Factory {
    fun get(): Any
}
