package app.concurrent

import com.google.common.base.Function
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureChains {
    /** A future of the function applied to the input's result, run on the executor. */
    @JvmStatic
    fun <I, O> transform(input: ListenableFuture<I>, function: Function<in I, out O>, executor: Executor): ListenableFuture<O> =
        Futures.transform(input, function, executor)
}
