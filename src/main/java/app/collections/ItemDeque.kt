package app.collections

/** The queue of items that a batch handler takes from, from the front. */
typealias ItemDeque = ArrayDeque<Any?>
