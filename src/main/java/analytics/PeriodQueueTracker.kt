package analytics

import collect.FrozenList
import media.MediaPlayerApi
import media.TimelinePeriod
import source.PeriodKey

// Tracks the player's queue of media periods: the playing, reading and current ones.
class PeriodQueueTracker {
    @JvmField var queue: FrozenList = FrozenList.copyOf(emptyList<Any?>())
    @JvmField var playingPeriod: PeriodKey? = null
    @JvmField var readingPeriod: PeriodKey? = null
    @JvmField var currentPeriod: PeriodKey? = null
    @JvmField val period = TimelinePeriod()
    // The tracked periods that the last refreshed timeline holds.
    @JvmField var periodsInTimeline: Set<PeriodKey> = emptySet()

    fun refresh(timeline: List<Any?>) {
        val tracked = LinkedHashSet<PeriodKey>()
        for (key in listOf(playingPeriod, readingPeriod, currentPeriod) + queue) {
            if (key is PeriodKey && timeline.contains(key.periodUid)) {
                tracked.add(key)
            }
        }
        periodsInTimeline = tracked
    }

    companion object {
        // The queued period that the player is in, else the playing period when it is that one.
        @JvmStatic
        fun resolveCurrentPeriod(player: MediaPlayerApi, queue: FrozenList, playingPeriod: PeriodKey?,
                period: TimelinePeriod): PeriodKey? {
            val timeline = player.currentTimeline()
            val index = player.currentPeriodIndex()
            if (index !in timeline.indices) {
                return null
            }
            period.index = index
            period.uid = timeline[index]
            for (key in queue) {
                if ((key as PeriodKey).periodUid == period.uid) {
                    return key
                }
            }
            return if (playingPeriod?.periodUid == period.uid) playingPeriod else null
        }
    }
}
