package app.subtitles

/** Subtitles as a sorted list of event times, with the cues shown at any given time. */
interface CueTimeline {
    fun eventCount(): Int

    fun nextEventIndex(l2: Long): Int

    fun eventTime(i1: Int): Long

    fun cuesAt(l2: Long): List<*>
}
