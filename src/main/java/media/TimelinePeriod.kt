package media

// A period of the timeline, filled in place by whoever reads it.
class TimelinePeriod {
    @JvmField var uid: Any? = null
    @JvmField var index: Int = -1
}
