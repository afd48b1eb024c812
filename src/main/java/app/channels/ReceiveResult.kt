package app.channels

object ReceiveResult {

    /** Throws when the result of a receive is a failure rather than an item. */
    @JvmStatic
    fun ensureValue(result: Any?) {
        if (result is FailedResult) {
            throw result.cause ?: IllegalStateException("Channel result holds no item")
        }
    }
}
