/*
 * Exercises TaggedHolder as built from different argument sets, each giving it different behavior:
 * a batching event channel, account update and lookup callbacks, a component lambda, value
 * publishing, main-thread posting and a scheduler factory. The channel tests queue events with
 * isNotSuspended, drain them with collectFlow and check what reached the batch list or the
 * leftover handler. The other tests build one holder from plain data and check the fields it
 * changed or the calls it made.
 */
package app.messaging

import android.app.Activity
import android.os.Looper
import app.camera.tasks.*
import app.channels.EventChannel
import app.components.*
import app.plugin.EngineBinding
import app.provide.ValueSource
import app.scheduler.*
import app.state.MutableValueHolder
import app.store.EventStore
import app.transport.BackendRegistry
import app.util.StatusFactory
import com.google.android.gms.internal.consent_sdk.c_2
import com.google.android.gms.internal.firebase_auth_api.*
import java.util.concurrent.Executor
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaggedHolderChannelTest {
    private class Event(val name: String) : TaskEvent { override fun toString() = name }

    private val a = Event("a"); private val b = Event("b"); private val c = Event("c")
    private val leftovers = ArrayList<Any?>()
    private val batches = ArrayList<List<Any?>>()

    /**
     * Every channel routes undelivered items into leftovers, so a test can see what a failure or a
     * close left behind.
     */
    private fun channel(handler: BatchHandler) = TaggedHolder(LeftoverHandler { leftovers.add(it) }, handler)

    @Test
    fun batchesDrainWhatIsQueued() = runBlocking {
        // The handler records a copy of each batch and then removes its first item, so three
        // queued events drain as batches of three, two and one.
        val h = channel { batches.add(ArrayList(it)); it.removeFirst() }
        assertTrue(h.isNotSuspended(a) && h.isNotSuspended(b) && h.isNotSuspended(c))
        // collectFlow keeps waiting for more items, so the test yields repeatedly to let it drain
        // the queue and then cancels the job.
        val job = async { TaggedHolder.collectFlow(h) }
        repeat(100) { kotlinx.coroutines.yield() }
        job.cancel()
        assertEquals(listOf(listOf(a, b, c), listOf(b, c), listOf(c)), batches)
    }

    @Test
    fun failedBatchHandsLeftoversToFirstCallback() = runBlocking {
        // The handler takes a and then throws, so b goes to the leftover handler as one list,
        // collectFlow fails with boom, and afterwards isNotSuspended(c) returns false.
        val h = channel { it.removeFirst(); throw IllegalStateException("boom") }
        h.isNotSuspended(a); h.isNotSuspended(b)
        val failure = runCatching { TaggedHolder.collectFlow(h) }.exceptionOrNull()
        assertEquals("boom", failure?.message)
        assertEquals(listOf(listOf(b)), leftovers)
        assertFalse(h.isNotSuspended(c))
    }

    @Test
    fun droppedItemReachesLeftoverHandler() {
        val h = channel { }
        h.isNotSuspended(a)
        (h.fourth as EventChannel).closeWith(true, null)
        assertEquals(listOf(listOf(a)), leftovers)
    }

    @Test
    fun accountUpdateAppliesFieldRules() {
        // The user starts with old@x, Old, photo and key; the request carries new@x and Ignored
        // and lists DISPLAY_NAME and delete_passkey.
        val request = c_2(1).apply { d = "new@x"; c = "Ignored"; (Y as m1_2).a.addAll(listOf("DISPLAY_NAME", "delete_passkey")) }
        val user = n1().apply { b = "old@x"; d = "Old"; e = "photo"; m = listOf("key") }
        val callback = z_2(); val outer = i_2(e9_2())
        val h = TaggedHolder(request, callback, outer, user, q1("r", "t", 1L, "Bearer"), e9_2())
        // After the response, new@x replaces old@x, Old is cleared rather than replaced by
        // Ignored, photo is kept, the key list is emptied and the provider list becomes password.
        // In the callback token, r2, t2 and 5 from the response replace r, t and 1, while Bearer
        // carries over.
        h.k(y1_2().apply { b = m1_2().apply { a.add("password") }; c = "t2"; d = "r2"; e = 5L })
        assertEquals(listOf("new@x", null, "photo", listOf("password"), emptyList<Any>()), listOf(user.b, user.d, user.e, user.f.a, user.m))
        assertEquals(listOf("r2", "t2", 5L, "Bearer"), callback.token.run { listOf(a, b, c, d) })
        // The failure text is passed unchanged to the outer callback's error.
        h.zza_2("gone")
        assertEquals("gone", outer.error)
    }

    @Test
    fun lookupSendsUpdateForFirstUserOrReportsNoUsers() {
        val service = e9_2(); val outer = i_2(service); val user = n1(); val request = c_2(1)
        val h = TaggedHolder(request, z_2(), outer, q1(null, "t", null, null), service)
        // The single user in the response is sent on as the fourth argument of the service call; a
        // response without users reports No users instead.
        h.k(l1_2(m1_2().apply { a.add(user) }))
        assertSame(user, service.a.single()[3])
        h.k(l1_2(m1_2()))
        assertEquals("No users", outer.error)
    }

    @Test
    fun unlinkRequestsProviderRemovalOrFails() {
        val service = e9_2(); val outer = i_2(service); val callback = z_2()
        val h = TaggedHolder(outer, q1(null, "token", null, null), "google.com", callback, outer, 3)
        // The request sent for this response carries 5, the token and a list holding only
        // google.com.
        h.k(l1_2(m1_2().apply { a.add(n1()) }))
        val request = service.a.single()[0] as c_2
        assertEquals(listOf(5, "token", listOf("google.com")), listOf(request.kind, request.b, (request.Z as m1_2).a))
        h.k(l1_2(m1_2()))
        assertEquals("No users.", outer.error)
        // A failure text of the form CODE : detail is split at the spaced colon into the status
        // code and the detail.
        h.zza_2("USER_NOT_FOUND : no such user")
        val status = callback.failure as StatusFactory.Status
        assertEquals(listOf("USER_NOT_FOUND", "no such user"), listOf(status.code, status.detail))
    }

    @Test
    fun componentLambdaResolvesEachKey() {
        val keys = listOf("bg", "lite", "blocking", "ui", "scheduled").map { QualifiedKey(it, Executor::class.java) }
        val h = TaggedHolder(keys[0], keys[1], keys[2], keys[3], keys[4], 7)
        // create resolves each of the five keys from the source and returns the values in the
        // order the keys were passed.
        assertEquals(keys.map { "$it!" }, h.create(ComponentSource(keys.associateWith { "$it!" })))
    }

    @Test
    fun putValueReachesRegisteredHolders() {
        val h = TaggedHolder(mapOf("k" to 1))
        val live = MutableValueHolder(1); val flow = MutableValueHolder(1)
        (h.third as MutableMap<String, Any?>)["k"] = live
        (h.fourth as MutableMap<String, Any?>)["k"] = flow
        // putValue stores 2 in the first map and also sets it on the holders registered under the
        // same key in the third and fourth maps.
        h.putValue(2, "k")
        assertEquals(listOf(2, 2, 2), listOf((h.first as Map<*, *>)["k"], live.value, flow.value))
    }

    @Test
    fun runOnMainThreadPostsToActivityOrMainLooper() {
        val ran = ArrayList<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TaggedHolder(object : EngineBinding {}, activity, null).runOnMainThread { ran.add("activity") }
        TaggedHolder(object : EngineBinding {}, RuntimeEnvironment.getApplication(), null).runOnMainThread { ran.add("looper") }
        // On the main thread an activity runs the block at once; the looper runs it when idle.
        assertEquals(listOf("activity"), ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("activity", "looper"), ran)
    }

    @Test
    fun schedulerFactoryMakesNewSchedulerEachCall() {
        var calls = 0
        val executor = Executor { it.run() }
        val registry = object : BackendRegistry {}; val work = object : WorkScheduler {}; val store = object : EventStore {}
        // The executor source counts its calls: two get calls give two distinct schedulers and two
        // executor lookups, so nothing is cached between calls. The same store source is passed
        // twice and ends up as both eventStore and guard.
        val h = TaggedHolder(ValueSource { calls++; executor }, ValueSource { registry }, ValueSource { work },
            ValueSource { store }, ValueSource { store }, 13)
        val first = h.get() as DefaultScheduler
        assertNotSame(first, h.get())
        assertEquals(2, calls)
        assertEquals(listOf(executor, registry, work, store, store),
            first.run { listOf(executor, backendRegistry, workScheduler, eventStore, guard) })
    }
}
