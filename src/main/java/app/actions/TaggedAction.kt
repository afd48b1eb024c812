package app.actions

/** The call made on each analytics listener for an event, selected by kind. */
class TaggedAction(@JvmField val kind: Int)
