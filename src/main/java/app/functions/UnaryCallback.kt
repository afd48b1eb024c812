package app.functions

/** A callback that takes one argument. */
fun interface UnaryCallback {
    fun invoke(argument: Any?)
}
