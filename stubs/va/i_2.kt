// Stand-in for Firebase Auth's multi-factor session.
package va

class i_2(val b: String)
