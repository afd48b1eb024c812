package app.plugin.handlers

/** The settings a plug-in is created with. */
interface PluginSettings
