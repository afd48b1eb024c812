package player

import media.MediaPlayerApi

// The player's view of what it plays: the timeline's period uids and the current period.
class MediaPlayerImpl : MediaPlayerApi {
    @JvmField var timeline: List<Any?> = emptyList()
    @JvmField var periodIndex: Int = 0

    override fun currentTimeline(): List<Any?> = timeline

    override fun currentPeriodIndex(): Int = periodIndex
}
