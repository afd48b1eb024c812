// Stands in for WorkManager's CoroutineWorker: its work, and the future that reports it.
package androidx.work

import androidx.concurrent.futures.ResolvableFuture

abstract class CoroutineWorker {
    @JvmField val future: ResolvableFuture<Any?> = ResolvableFuture.create()

    abstract suspend fun doWork(): Any?
}
