// Stand-in for the sign-in plug-in's session reply: the id a session is stored under.
package md

class g0_2(val a: String)
