// Stand-in for Firebase Auth's TOTP secret.
package va

class w_2(val a: String, val b: String, val c: Any?, val d: Any?, val e: Any?)
