package app.common

import android.util.Log

/** The lowest priority the ads log writes. */
object LogConfig {
    @JvmField
    var level = Log.INFO
}
