// Stand-in for Firebase Auth's multi-factor resolver: its session, app name and user.
package va

class h(val b: i_2, val c: String, val e: Any?)
