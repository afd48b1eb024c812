package app.plugin.handlers

import app.lifecycle.LifecycleWrapper

/** Handles the plug-in's method calls while its lifecycle lasts. */
class CallHandler(@JvmField val lifecycle: LifecycleWrapper)
