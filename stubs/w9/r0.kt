// Stands in for the camera library's log switches.
package w9

import android.util.Log

object r0 {
    @JvmStatic
    fun e(tag: String) = Log.isLoggable(tag, Log.DEBUG)

    @JvmStatic
    fun i() = Log.isLoggable("CXCP", Log.WARN)

    fun f(): Boolean = Log.isLoggable("CXCP", Log.ERROR)
}
