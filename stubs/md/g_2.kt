// Stand-in for the sign-in plug-in's result callback.
package md

fun interface g_2 {
    fun invoke(result: Result<Any?>)
}
