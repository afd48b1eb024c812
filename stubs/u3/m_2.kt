// Stand-in for the media library's track info factory: one entry per track of a group.
package u3

interface m_2 {
    fun e(rendererIndex: Int, group: u2.p0_2, supports: IntArray): collect.ArrayFrozenList
}
