// Stand-in for the sign-in plug-in's reply callback: kind 8 answers the channel with a value or an error.
package md

import com.google.android.gms.internal.firebase_auth_api.k0_2

class k_2(val a: Any?, val b: Int) {
    fun invoke(result: Result<Any?>) {
        // Kind 8 is the only one built.
        val error = result.exceptionOrNull()
        (a as k0_2).a(if (error != null) listOf(error.javaClass.simpleName, error.message, null) else listOf(result.getOrNull()))
    }
}
