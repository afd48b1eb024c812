package player

// Hands player events on to the player's analytics.
class PlayerListenerHub(@JvmField val analytics: Any?)
