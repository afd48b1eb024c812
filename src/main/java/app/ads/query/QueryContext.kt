package app.ads.query

import com.google.android.gms.internal.ads.hs0
import java.util.concurrent.CopyOnWriteArrayList

/** The request that signals are generated for; its tracked events are flushed here when tracking is on. */
class QueryContext(@JvmField val trackingEnabled: Boolean) {
    @JvmField
    val trackedEvents = CopyOnWriteArrayList<hs0>()
}
