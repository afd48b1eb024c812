/*
 * Drives CameraTeardown through its numbered kinds, each given the object it works on, and checks
 * the results, logs and fields left afterwards. Under runTest, delay moves the virtual clock read
 * as testScheduler.currentTime, and runCurrent runs only what is ready, so a test can look at
 * state while a run is parked. Deferreds, a semaphore and settable futures completed from the test
 * body decide when parked runs go on, and with what outcome.
 */
package app.camera.tasks

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.*
import androidx.work.CoroutineWorker
import com.google.android.gms.internal.ads.*
import com.google.common.util.concurrent.SettableFuture
import com.unity3d.ads.core.domain.attribution.a_2
import java.io.IOException
import java.util.concurrent.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraTeardownTest {
    /**
     * Logs its name only after its optional gate completes, so the log records finishing order; a
     * gate completed with an exception makes execute throw before logging.
     */
    private class Step(val log: MutableList<String>, val name: String, val gate: CompletableDeferred<Unit>? = null) : TaskStep {
        override suspend fun execute() {
            gate?.await()
            log += name
        }
    }

    /**
     * Builds a teardown of the given kind for subject and runs it in this test's scope, returning
     * what the run returns.
     */
    private suspend fun TestScope.run(kind: Int, subject: Any) = CameraTeardown(kind, subject).run(this)

    @Test
    fun plansRunTheirStepsInOrderAcrossSuspensions() = runTest {
        val log = mutableListOf<String>()
        // A null step in a plan is skipped, so this plan logs only a.
        run(0, TeardownPlan(Step(log, "a"), null))
        SuspendStep(0, Step(log, "b")).run()
        val gate = CompletableDeferred<Unit>()
        // The driver runs the plans of its first list, then those of its second, so c, d and e
        // come before the outer plan's f.
        val driver = TeardownDriver(listOf(TeardownPlan(Step(log, "c", gate), Step(log, "d"))), listOf(TeardownPlan(null, Step(log, "e"))))
        val job = launch { run(0, TeardownPlan(driver, Step(log, "f"))) }
        runCurrent()
        assertEquals(listOf("a", "b"), log)
        gate.complete(Unit)
        job.join()
        assertEquals(listOf("a", "b", "c", "d", "e", "f"), log)
        // A step resumed with an error ends the plans there.
        val failing = CompletableDeferred<Unit>()
        val broken = async { runCatching { TeardownDriver(listOf(TeardownPlan(Step(log, "g", failing), Step(log, "h"))), listOf()).execute() } }
        runCurrent()
        failing.completeExceptionally(IOException())
        assertTrue(broken.await().exceptionOrNull() is IOException)
        // Still six entries: g threw before logging, and h, after it in the plan, never started.
        assertEquals(6, log.size)
    }

    @Test
    fun backendsShutDownTogetherAndOneFailureFailsAll() = runTest {
        fun backend(closed: CompletableDeferred<Unit>) = x.y_2(x.y_2.Threads(CoroutineScope(Dispatchers.Unconfined)), x.y_2.Devices(closed))
        val closes = List(2) { CompletableDeferred<Unit>() }
        run(1, b0.a_2(mapOf(1 to backend(closes[0]), 2 to backend(closes[1]))))
        assertTrue(closes.all { it.isCompleted })
        val failed = CompletableDeferred<Unit>().apply { completeExceptionally(IOException()) }
        // One deferred is already failed while the other never completes, so the run must end with
        // the IOException rather than wait.
        assertTrue(runCatching { run(1, b0.a_2(mapOf(1 to backend(CompletableDeferred()), 2 to backend(failed)))) }.exceptionOrNull() is IOException)
    }

    @Test
    fun flowWorkAndWorkers() = runTest {
        var drained = 0
        run(2, flow { repeat(3) { emit(it); drained++ } })
        // drained rises only after an emit returns, so 3 means the collector took all three values
        // and let the flow finish.
        assertEquals(3, drained)
        assertEquals(42, run(3, m5.a_2(m5.a_2.Call { 42 })))
        val worker = object : CoroutineWorker() { override suspend fun doWork() = "done" }
        run(4, worker)
        assertEquals("done", worker.future.get())
        val failing = object : CoroutineWorker() { override suspend fun doWork(): Any? = throw IOException() }
        // This run returns normally; the failure shows only in the worker's future, which get
        // wraps in an ExecutionException.
        run(4, failing)
        assertTrue(assertThrows(ExecutionException::class.java) { failing.future.get() }.cause is IOException)
    }

    @Test
    fun closingCameraShutsItsExecutorAndSharesTheStop() = runTest {
        val manager = t.z1_2().apply { f = Job(); h = "surfaces" }
        val pool = Executors.newSingleThreadExecutor()
        val camera = t.d1_2(t.d1_2.Threads(pool, t.d1_2.Owned(true)), lazyOf(manager))
        CameraTeardown(camera).run(this)
        // A second teardown of the same camera must not close it again, so c.closes stays 1.
        CameraTeardown(camera).run(this)
        assertTrue(pool.isTerminated && manager.f!!.isCancelled && manager.h == null && manager.i!!.isCompleted)
        assertEquals(1, manager.c.closes)
        // Interrupted while waiting: the tasks are stopped, and the interrupt is kept.
        val busy = Executors.newSingleThreadExecutor().apply { submit { Thread.sleep(60_000) } }
        Thread.currentThread().interrupt()
        CameraTeardown(t.d1_2(t.d1_2.Threads(busy, t.d1_2.Owned(true)), lazyOf(t.z1_2()))).run(this)
        // Thread.interrupted also clears the flag, so the thread leaves this test uninterrupted.
        assertTrue(Thread.interrupted() && busy.isTerminated)
    }

    @Test
    fun surfacesAreAllAwaited() = runTest {
        val ends = List(2) { SettableFuture.create<Void?>() }
        val done = async { run(6, ends.map { j0.v0_2(it) }) }
        runCurrent()
        assertFalse(done.isCompleted)
        ends[0].set(null)
        ends[1].setException(IOException())
        // The failed second future still yields null, so one failed surface does not fail the
        // wait.
        assertEquals(listOf(null, null), done.await())
    }

    @Test
    fun cameraStatesReleaseAndMapToResults() = runTest {
        val camera = x.i_2(MutableStateFlow(x.s1_2()))
        val lock = Semaphore(0)
        val release = launch { run(7, x.a_2(camera, lock)) }
        val opened = async { run(10, camera) }
        runCurrent()
        camera.u.value = x.m1_2()
        assertEquals(x.j2_2(camera, null, 2), opened.await())
        // No permit yet while the state is m1_2; one appears only after the state carrying cause
        // is set.
        assertEquals(0, lock.availablePermits())
        val cause = IOException()
        camera.u.value = x.k1_2(cause)
        release.join()
        assertEquals(1, lock.availablePermits())
        assertFalse(camera.disconnected)
        assertEquals(x.j2_2(null, cause, 1), run(10, camera))
        // disconnected stays false through the release and turns true only with this kind 10 run
        // on the failed state, whose result carries cause and 1.
        assertTrue(camera.disconnected)
    }

    @Test
    fun holdersBlocksAndDeferreds() = runTest {
        val holder = x.n0_2(flowOf(1, 2))
        run(8, holder)
        assertEquals(2, holder.latest)
        val pending = CompletableDeferred<Unit>()
        launch { delay(500); pending.complete(Unit) }
        run(9, v00().apply { Y = pending })
        // The clock reads 2500 ms although pending completes at 500 ms.
        assertEquals(2500, testScheduler.currentTime)
        fun store(vararg preferences: Preferences) = ya.b_2(object : DataStore<Preferences> {
            override val data = flowOf(*preferences)
            override suspend fun updateData(transform: suspend (Preferences) -> Preferences) = error("read only")
        })
        val key = intPreferencesKey("k")
        assertEquals(mapOf(Pair(key, 1)), run(11, store(preferencesOf(key to 1))))
        // A store whose data flow is empty gives an empty map, not an error.
        assertEquals(mapOf<Any, Any>(), run(11, store()))
        assertEquals(1, c5.h().also { run(12, it) }.calls)
        val done = mutableListOf<Int>()
        run(13, y7.n_2(listOf<suspend () -> Unit>({ delay(10); done += 1 }, { done += 2 })))
        // The second block finished first; the first was held back by its 10 ms delay.
        assertEquals(listOf(2, 1), done)
        assertEquals(7, CameraTeardown { 7 }.run(this))
        assertEquals("v", run(15, CompletableDeferred("v")))
    }

    @Test
    fun attributionRunsOnceWhenNothingIsPending() = runTest {
        val callback = a_2()
        val host = ux1().apply { e = callback; f = Any(); X = "request" }
        run(16, host)
        assertEquals(1000, testScheduler.currentTime)
        // The first run moves the virtual clock by 1000 ms, sets c and clears X.
        assertTrue(host.c && host.X == null)
        run(16, host)
        host.c = false
        host.b = 1
        run(16, host)
        // Across three runs, the last two with c set or with b at 1, the callback is called once.
        assertEquals(1, callback.calls)
    }
}
