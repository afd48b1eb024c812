package app.plugin.handlers

import app.plugin.EngineBinding

/** Adapts an engine binding for the plug-in's lifecycle. */
class BindingAdapter(@JvmField val binding: EngineBinding)
