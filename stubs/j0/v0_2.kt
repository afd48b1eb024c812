// Stands in for the camera library's deferrable surface: c() is its termination future.
package j0

import com.google.common.util.concurrent.ListenableFuture

class v0_2(private val termination: ListenableFuture<Void?>) {
    fun c() = termination
}
