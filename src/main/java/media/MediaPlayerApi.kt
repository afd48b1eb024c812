package media

interface MediaPlayerApi {
    // The uids of the periods of the current timeline, in order.
    fun currentTimeline(): List<Any?>

    fun currentPeriodIndex(): Int
}
