package app.saved

// The saved-state provider made for [owner], kept with its [kind]; it saves nothing itself.
class StateProvider(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
)
