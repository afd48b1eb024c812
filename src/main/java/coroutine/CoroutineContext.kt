package coroutine

/**
 * An indexed set of elements, at most one per key.
 */
interface CoroutineContext {
    operator fun get(key: CoroutineKey<*>): CoroutineElement?

    /** Visits the elements from the outermost left one to the last added. */
    fun <R> fold(initial: R, operation: (R, CoroutineElement) -> R): R

    /** The elements of both; those of other replace those here with the same key. */
    operator fun plus(other: CoroutineContext): CoroutineContext =
        if (other === EmptyCoroutineContext) this else other.fold<CoroutineContext>(this) { acc, added ->
            val removed = acc.minusKey(added.key)
            if (removed === EmptyCoroutineContext) added else CombinedContext(added, removed)
        }

    fun minusKey(key: CoroutineKey<*>): CoroutineContext
}
