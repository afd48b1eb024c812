// Stand-in for the sign-in plug-in's multi-factor host: sessions, resolvers and assertions by id.
package md

class t_2 : q0_2 {
    companion object {
        val d = HashMap<String, Any?>()
        val e = HashMap<String, Any?>()
        val f = HashMap<String, Any?>()
    }
}
