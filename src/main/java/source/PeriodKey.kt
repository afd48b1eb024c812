package source

// Names one media period by the uid of its period in the timeline.
data class PeriodKey(val periodUid: Any?)
