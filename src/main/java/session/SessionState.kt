/*
 * Ties a Session to the id currently active in it, null until set.
 */
package session

class SessionState(@JvmField val session: Session) {
    @JvmField var activeId: String? = null
}
