/*
 * Has no members; elements compare keys with == (equals) to find or drop themselves.
 */
package coroutine

interface CoroutineKey<E : CoroutineElement>
