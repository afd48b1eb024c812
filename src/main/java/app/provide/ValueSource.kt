package app.provide

/** Gives a value each time it is asked. */
fun interface ValueSource {
    fun get(): Any?
}
