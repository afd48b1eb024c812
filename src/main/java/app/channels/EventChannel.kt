package app.channels

import kotlinx.coroutines.channels.Channel

/**
 * A channel of items from any number of senders to one receiver. The try calls never suspend: they
 * give the item, or a FailedResult when the channel is full, empty or closed.
 */
class EventChannel(private val channel: Channel<Any?>) {

    fun trySend(item: Any?): Any {
        val result = channel.trySend(item)
        return if (result.isSuccess) Unit else FailedResult(result.exceptionOrNull())
    }

    suspend fun receive(): Any? = channel.receive()

    fun tryReceive(): Any? {
        val result = channel.tryReceive()
        return if (result.isSuccess) result.getOrNull() else FailedResult(result.exceptionOrNull())
    }

    /**
     * Closes the channel with the cause. Items already queued can still be received, unless cancel
     * is set: then they are dropped and handed to the channel's undelivered-item callback. Returns
     * false when the channel was closed before.
     */
    fun closeWith(cancel: Boolean, cause: Throwable?): Boolean {
        val closed = channel.close(cause)
        if (cancel) {
            channel.cancel()
        }
        return closed
    }
}
