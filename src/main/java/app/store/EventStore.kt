package app.store

/** Stores events until they are uploaded. */
interface EventStore
