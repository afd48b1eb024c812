package session

// Holds the stored entry contents and the state of the session that uses them.
class SessionRegistry {
    @JvmField var state: Any? = null
    @JvmField val store = SessionStore()
}
