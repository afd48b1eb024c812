package app.channels

/** The result of a channel call that got no item through; cause is set once the channel is closed. */
class FailedResult(@JvmField val cause: Throwable?)
