package session

// Told of the entries that the session's owner loads.
class SessionCallback(@JvmField val owner: SessionRegistry)
