// Stand-in for the sign-in plug-in's TOTP host: secrets by id.
package md

class u_2 {
    companion object {
        val b = HashMap<String, va.w_2>()
    }
}
