// Stand-in for Firebase Auth's sign-in result: the user's id and provider.
package va

class i0_2(@JvmField val a: String, @JvmField val b: String?)
