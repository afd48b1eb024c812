// Stand-in for the media library's track info: one track of a group and how well it is supported.
package u3

class g_2(val a: Int, val b: u2.p0_2, val c: Int, val d: j_2, val e: Int)
