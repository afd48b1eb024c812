// Stands in for the camera library's list future: the results of all its futures, nulls for failures unless all must succeed.
package o0

import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class i_2(futures: List<ListenableFuture<out Any?>>, allMustSucceed: Boolean, executor: Executor) :
    ForwardingListenableFuture.SimpleForwardingListenableFuture<List<Any?>>(
        if (allMustSucceed) Futures.allAsList(futures) else Futures.successfulAsList(futures),
    )
