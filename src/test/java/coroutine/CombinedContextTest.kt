/*
 * Tests, through JUnit assertions, how contexts built with plus behave: lookup by key, replacement
 * of an element whose key is already present, removal with minusKey, the bracketed toString order,
 * and equals and hashCode that ignore order.
 */
package coroutine

import org.junit.Assert.*
import org.junit.Test

class CombinedContextTest {
    /**
     * Key declares no equals, so each Key() instance is a distinct key, and a fresh Key() matches
     * nothing already added.
     */
    private class Key : CoroutineKey<Named>
    private class Named(override val key: CoroutineKey<*>, private val name: String) : CoroutineElement {
        override fun toString() = name
    }

    private val keyA = Key()
    private val keyB = Key()
    private val a = Named(keyA, "a")
    private val b = Named(keyB, "b")
    private val c = Named(Key(), "c")

    @Test
    fun plusKeepsOneElementPerKeyInOrder() {
        val context = a + b
        assertSame(a, context[keyA])
        assertSame(b, context[keyB])
        assertNull(context[Key()])
        assertEquals("[a, b]", context.toString())
        val replaced = context + Named(keyA, "a2")
        // Re-adding keyA drops a and appends a2 at the end, so [a, b] becomes [b, a2].
        assertEquals("[b, a2]", replaced.toString())
        assertEquals("[b, a2, c]", (context + (Named(keyA, "a2") + c)).toString())
        assertSame(context, context + EmptyCoroutineContext)
    }

    @Test
    fun minusKeyDropsOnlyThatElement() {
        val context = a + b + c
        assertEquals("[a, c]", context.minusKey(keyB).toString())
        // With one element left, minusKey gives that element itself rather than a combined
        // context.
        assertSame(a, (a + b).minusKey(keyB))
        assertSame(b, (a + b).minusKey(keyA))
        assertSame(context, context.minusKey(Key()))
    }

    @Test
    fun equalityIgnoresOrder() {
        assertEquals(a + b + c, c + b + a)
        assertEquals((a + b + c).hashCode(), (c + b + a).hashCode())
        assertNotEquals(a + b, a + b + c)
        assertNotEquals(a + b + c, a + b)
        assertNotEquals(a + b, a + c)
    }
}
