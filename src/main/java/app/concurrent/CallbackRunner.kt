/*
 * Reads a finished future without blocking and reports its value or failure to the callback.
 */
package app.concurrent

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** Kind 0: hands a completed future's value or failure to the callback. */
class CallbackRunner<V>(private val kind: Int, private val future: Future<V>, private val callback: FutureCallback<in V>) : Runnable {
    override fun run() {
        val value = try {
            // Throws IllegalStateException when the future isn't done yet, which reaches onFailure
            // below.
            Futures.getDone(future)
        } catch (e: ExecutionException) {
            // Unwraps to the task's own failure; cancellation throws CancellationException, caught
            // next.
            callback.onFailure(e.cause ?: e)
            return
        } catch (e: RuntimeException) {
            callback.onFailure(e)
            return
        }
        // Outside the try, so a throw from onSuccess is not reported as a failure.
        callback.onSuccess(value)
    }
}
