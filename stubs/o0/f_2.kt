// Stands in for the camera library's future helpers: d follows a future without passing a cancel back to it.
package o0

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object f_2 {
    @JvmStatic
    fun <V> d(future: ListenableFuture<V>): ListenableFuture<V> = Futures.nonCancellationPropagating(future)
}
