package app.ads.signals

import android.content.Context
import app.ads.query.QueryContext
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.px
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/** Settings and state of signal generation shared by its requests. */
class SignalGenerator(
    @JvmField val context: Context,
    @JvmField val sdkInfo: SdkInfo,
    @JvmField val includeCount: Boolean,
    @JvmField val countKey: String,
    @JvmField val includeIdentifier: Boolean,
    @JvmField val identifierKey: String,
) {
    class SdkInfo(@JvmField val version: String)

    /** Holds a request's events until h() flushes them to the request. */
    class Tracker(private val query: QueryContext) {
        private val events = ArrayList<hs0>()

        fun a(event: hs0) {
            events.add(event)
        }

        fun h() {
            query.trackedEvents.addAll(events)
            events.clear()
        }
    }

    @JvmField
    val signalsRequested = AtomicBoolean()

    @JvmField
    val counter = AtomicInteger()

    @JvmField
    var identifier: String? = null

    companion object {
        /** A tracker for the request, or null when the request is not tracked. */
        @JvmStatic
        fun openTracker(query: QueryContext, config: px): Tracker? = if (query.trackingEnabled) Tracker(query) else null
    }
}
