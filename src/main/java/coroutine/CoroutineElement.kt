/*
 * An element is its own one-entry context: get and minusKey react only to its own key, and fold
 * applies the operation once, to the element itself.
 */
package coroutine

/**
 * A context of one element.
 */
interface CoroutineElement : CoroutineContext {
    val key: CoroutineKey<*>

    override operator fun get(key: CoroutineKey<*>): CoroutineElement? = if (this.key == key) this else null

    override fun <R> fold(initial: R, operation: (R, CoroutineElement) -> R): R = operation(initial, this)

    override fun minusKey(key: CoroutineKey<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext else this
}
