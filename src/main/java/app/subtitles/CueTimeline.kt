package app.subtitles

/** Subtitles as a sorted list of event times, with the cues shown at any given time. */
interface CueTimeline {
    fun eventCount(): Int

    fun nextEventIndex(time: Long): Int

    fun eventTime(index: Int): Long

    fun cuesAt(time: Long): List<*>
}
