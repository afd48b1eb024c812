// Stands in for the camera library's executors: a() runs a task on the calling thread.
package w9

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object ub_2 {
    @JvmStatic
    fun a(): Executor = MoreExecutors.directExecutor()
}
