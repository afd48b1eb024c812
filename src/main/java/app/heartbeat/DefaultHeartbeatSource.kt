package app.heartbeat

import android.content.Context
import java.util.concurrent.Executor

/** Heartbeats of one user agent, read on the given executor. */
class DefaultHeartbeatSource(
    @JvmField val context: Context,
    @JvmField val executor: Executor,
    @JvmField val userAgent: String,
) : HeartbeatSource
