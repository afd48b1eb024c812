/*
 * Holds a player and a new PeriodQueueTracker created with each hub.
 */
package collector

import analytics.PeriodQueueTracker
import media.MediaPlayerApi

class AnalyticsHub(@JvmField val player: MediaPlayerApi) {
    @JvmField val queueTracker = PeriodQueueTracker()
}
