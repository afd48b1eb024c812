package camera

// Holds the caller's callback for one camera query.
class CallbackWrapper(@JvmField val callback: Callback) {
    interface Callback {
        fun onSuccess(results: List<*>?)

        fun onError(error: Throwable)
    }
}
