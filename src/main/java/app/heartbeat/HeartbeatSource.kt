package app.heartbeat

/** Something that reports the app's heartbeats to requests. */
interface HeartbeatSource
