/*
 * Implements a coroutine context as an immutable chain in which each node holds one element and
 * the context to its left, with the newest element outermost. Lookups walk inward from the outer
 * node. Removal rebuilds only the nodes in front of the removed element.
 */
package coroutine

import java.io.Serializable

internal class CombinedContext(
    private val element: CoroutineElement,
    private val left: CoroutineContext,
) : CoroutineContext, Serializable {
    override fun get(key: CoroutineKey<*>): CoroutineElement? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }
    override fun <R> fold(initial: R, operation: (R, CoroutineElement) -> R): R =
        operation(left.fold(initial, operation), element)
    override fun minusKey(key: CoroutineKey<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }
    /**
     * Each added element first drops any element with the same key, then becomes the outer node;
     * for example, [A, B] plus B' gives [A, B'].
     */
    override fun plus(other: CoroutineContext): CoroutineContext =
        if (other === EmptyCoroutineContext) this else other.fold<CoroutineContext>(this) { acc, added ->
            val removed = acc.minusKey(added.key)
            if (removed === EmptyCoroutineContext) added else CombinedContext(added, removed)
        }
    override fun hashCode(): Int = left.hashCode() + element.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Counts the nodes of other minus the nodes of this, starting at 2, so equal lengths leave
        // the count at 2.
        var size = 2
        var cur: CombinedContext = other
        while (true) {
            cur = cur.left as? CombinedContext ?: break
            size++
        }
        var curOwn = this
        while (true) {
            curOwn = curOwn.left as? CombinedContext ?: break
            size--
        }
        if (size != 2) return false
        cur = other
        curOwn = this
        while (true) {
            if (cur[curOwn.element.key] != curOwn.element) return false
            val left = curOwn.left
            if (left is CombinedContext) {
                curOwn = left
            } else {
                // The innermost left is always a single element, never empty. Because membership
                // is checked rather than order, equality ignores order, matching the sum in
                // hashCode.
                return cur[(left as CoroutineElement).key] == left
            }
        }
    }
    override fun toString(): String = "[" + fold("") { acc, x ->
        if (acc.isEmpty()) x.toString() else "$acc, $x"
    } + "]"
}
