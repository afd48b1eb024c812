package app.transport

/** The transport backends that events are sent through. */
interface BackendRegistry
