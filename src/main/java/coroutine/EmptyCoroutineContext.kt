/*
 * Holds no elements: get gives null, fold returns initial and minusKey returns itself; plus
 * returns the left side unchanged when adding it.
 */
package coroutine

object EmptyCoroutineContext : CoroutineContext {
    override fun get(key: CoroutineKey<*>): CoroutineElement? = null

    override fun <R> fold(initial: R, operation: (R, CoroutineElement) -> R): R = initial

    override fun minusKey(key: CoroutineKey<*>): CoroutineContext = this

    override fun toString(): String = "EmptyCoroutineContext"
}
