package app.actions

/** The action sent with an analytics event to each listener; it carries only its kind. */
class TaggedAction(@JvmField val kind: Int)
