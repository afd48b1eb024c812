package app.saved

// Saved-state providers; [kind] selects the one that saves [owner]'s state.
class StateProvider(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
)
