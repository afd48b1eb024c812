// Stand-in for the sign-in plug-in's TOTP secret reply.
package md

class j0_2(val a: Any?, val b: Any?, val c: Any?, val d: String?, val e: String)
