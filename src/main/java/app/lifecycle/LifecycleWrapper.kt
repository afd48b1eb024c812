package app.lifecycle

import app.plugin.handlers.BindingAdapter

/** Follows the lifecycle of the binding it wraps. */
class LifecycleWrapper(@JvmField val adapter: BindingAdapter)
