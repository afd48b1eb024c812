package app.ads.runtime

import android.content.Context
import android.util.Log
import java.security.MessageDigest

/** Process-wide ads services: error reporting and helpers. */
class AdsRuntime {
    /** Error reports go to the log; the ads crash service is not rebuilt. */
    class ErrorReporter {
        fun report(tag: String, e: Throwable) {
            Log.e("AdsRuntime", tag, e)
        }

        fun reportSampled(tag: String, e: Throwable) {
            Log.w("AdsRuntime", tag, e)
        }
    }

    class Util {
        /** A stable identifier of this app and SDK version: SHA-256 of "package:version" in hex. */
        fun computeIdentifier(context: Context, version: String): String =
            MessageDigest.getInstance("SHA-256").digest((context.packageName + ":" + version).toByteArray())
                .joinToString("") { "%02x".format(it) }
    }

    @JvmField
    val errorReporter = ErrorReporter()

    @JvmField
    val util = Util()

    companion object {
        @JvmField
        val instance = AdsRuntime()
    }
}
