/*
 * Runs one teardown or shutdown body picked by `kind` (0 to 15, any other value falls to the else
 * branch) on `subject`, which each branch casts to the type it expects, so a mismatched subject
 * fails with ClassCastException at that cast. The secondary constructors fix the kind for their
 * argument. Most branches return Unit; kinds 3, 6, 10, 11, 14 and 15 return their last
 * expression's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.camera.tasks

import android.util.Log
import androidx.concurrent.futures.await
import androidx.work.CoroutineWorker
import com.google.android.gms.internal.ads.ux1
import com.google.android.gms.internal.ads.v00
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

// Suspend bodies of several shutdown and teardown tasks; [kind] selects the one that runs on [subject].
internal class CameraTeardown(
    private val kind: Int,
    private val subject: Any,
) {
    /**
     * Kind 14 just invokes the block and returns whatever it yields.
     */
    constructor(block: suspend () -> Any?) : this(14, block)

    /**
     * Kind 5 closes the step's executor and then stops its surface manager.
     */
    constructor(camera: t.d1_2) : this(5, camera)

    suspend fun run(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val plan = subject as TeardownPlan
                // The first step runs before the second, and a null step is skipped.
                plan.first?.execute()
                plan.second?.execute()
                Unit
            }
            1 -> {
                val backends = subject as b0.a_2
                Log.d("CXCP", "CameraBackends#shutdown")
                val shutdowns = ArrayList<Deferred<Unit>>(backends.c.size)
                for (entry in backends.c.entries) {
                    val backend = entry.value as x.y_2
                    Log.d("CXCP", "Camera2Backend#shutdownAsync")
                    // Every backend's shutdown is started in its own scope before any is awaited,
                    // so they run concurrently.
                    bf.j0_2.j(backend.b.e)
                    shutdowns.add(
                        backend.a.a.async(block = c2.x_2(backend, null, 14) as suspend CoroutineScope.() -> Unit)
                    )
                }
                // awaitAll resumes with the first failure without waiting for the remaining
                // shutdowns.
                shutdowns.awaitAll()
                Unit
            }
            2 -> {
                val flow = subject as Flow<*>
                // Collected only for side effects, so this suspends until the flow completes.
                flow.collect()
                Unit
            }
            3 -> {
                val work = subject as m5.a_2
                work.a.b()
            }
            4 -> {
                val worker = subject as CoroutineWorker
                try {
                    // The future always gets an outcome: the result on success, or the thrown
                    // exception, including cancellation.
                    val result = worker.doWork()
                    worker.future.set(result)
                } catch (t: Throwable) {
                    worker.future.setException(t)
                }
                Unit
            }
            5 -> {
                val step = subject as t.d1_2
                if (w9.r0.e("CXCP")) {
                    Log.d("CXCP", "Closing $step")
                }
                val threads = step.a
                // The executor is closed only when `threads.e.a()` returns true; the manager stop
                // below runs either way.
                if (threads.e.a()) {
                    // An executor that is both AutoCloseable and an ExecutorService takes the
                    // close() branch because it is tested first.
                    when (val executor: Any = threads.a()) {
                        is AutoCloseable -> executor.close()
                        is ExecutorService -> {
                            // The common pool is shared process-wide, so it is left running.
                            if (executor !== ForkJoinPool.commonPool()) {
                                var terminated = executor.isTerminated
                                if (!terminated) {
                                    executor.shutdown()
                                    var interrupted = false
                                    // Waits in one-day slices and repeats until awaitTermination
                                    // reports termination.
                                    while (!terminated) {
                                        try {
                                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS)
                                        } catch (e: InterruptedException) {
                                            // Only the first interrupt escalates to shutdownNow;
                                            // later ones are absorbed and waiting continues.
                                            if (!interrupted) {
                                                executor.shutdownNow()
                                                interrupted = true
                                            }
                                        }
                                    }
                                    // Restores the interrupt flag that the catch cleared, so
                                    // callers can still see it.
                                    if (interrupted) Thread.currentThread().interrupt()
                                }
                            }
                        }
                        else -> throw IllegalStateException()
                    }
                }
                val currentManager = step.i.value as t.z1_2
                // Reuses the pending stop when one is already running.
                val closeJob = synchronized(currentManager.e) {
                    // Check and setup share the manager's lock, so two concurrent closes get the
                    // same deferred instead of starting two stops.
                    var pending = currentManager.i
                    if (pending != null) {
                        if (w9.r0.i()) {
                            Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                        }
                    } else {
                        currentManager.f?.cancel(null)
                        currentManager.c.a()
                        currentManager.h = null
                        pending = CompletableDeferred<Unit>()
                        // The deferred is published before e() is called, so any caller arriving
                        // meanwhile finds the stop already pending.
                        currentManager.i = pending
                        currentManager.e()
                    }
                    pending
                }
                // Awaited outside the lock, so the lock is not held while suspended.
                closeJob.await()
                Unit
            }
            6 -> {
                val tasks = subject as List<j0.v0_2>
                // Each task's c() is wrapped by o0.f_2.d, and o0.i_2 is awaited over a copy of
                // that list.
                val futures = tasks.map { o0.f_2.d(it.c()) }
                o0.i_2(ArrayList(futures), false, w9.ub_2.a()).await()
            }
            7 -> {
                val params = subject as x.a_2
                // Suspends until u emits a value the predicate accepts; d is released only after
                // that.
                params.a.u.first(c2.s_2(2, null, 2) as suspend (Any?) -> Boolean)
                params.d.release()
                Unit
            }
            8 -> {
                val holder = subject as x.n0_2
                holder.z0.collect(c2.b0_2(holder, 2))
                Unit
            }
            9 -> {
                val holder = subject as v00
                (holder.Y as CompletableDeferred<*>).await()
                delay(1000 * 2L)
                Unit
            }
            10 -> {
                val holder = subject as x.i_2
                // Takes the first state the predicate accepts and branches on its subtype.
                val state = holder.u.first(c2.s_2(2, null, 4) as suspend (Any?) -> Boolean) as x.j1_2
                when (state) {
                    is x.m1_2 -> x.j2_2(holder, null, 2)
                    is x.l1_2 -> {
                        // Every subtype except m1_2 calls holder.a() first; s1_2 then throws
                        // IllegalStateException via error().
                        holder.a()
                        x.j2_2(null, state.a, 1)
                    }
                    is x.k1_2 -> {
                        holder.a()
                        x.j2_2(null, state.i, 1)
                    }
                    is x.s1_2 -> {
                        holder.a()
                        error("Unexpected CameraState: $state")
                    }
                }
            }
            11 -> {
                val holder = subject as ya.b_2
                // Reads only the first emission; an empty flow yields an empty map.
                val preferences = holder.c.data.firstOrNull()
                if (preferences != null) preferences.asMap() else emptyMap<Any?, Any?>()
            }
            12 -> {
                val messaging = subject as c5.h
                messaging.a()
                Unit
            }
            13 -> {
                val holder = subject as y7.n_2
                coroutineScope(c2.x_2(holder, null, 19) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            14 -> {
                val block = subject as suspend () -> Any?
                block()
            }
            15 -> {
                val deferred = subject as Deferred<*>
                deferred.await()
            }
            else -> {
                // Waits 1000 ms before checking the holder.
                delay(1000L)
                val holder = subject as ux1
                synchronized(holder.f) {
                    // Under the lock, returns early if c is set or b is nonzero; otherwise sets c,
                    // so at most one caller gets past this check.
                    if (holder.c || holder.b != 0) return Unit
                    holder.X = null
                    holder.c = true
                }
                (holder.e as com.unity3d.ads.core.domain.attribution.a_2).invoke()
                Unit
            }
        }
    }
}
