package app.firebase

import android.util.Log

/** App Check attestation is a Google service that is not rebuilt here: requests go out without its token. */
object AppCheckSupport {
    @JvmStatic
    fun missing() {
        Log.w("AppCheckSupport", "App Check is not available; the request is sent without a token.")
    }
}
