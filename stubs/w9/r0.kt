// Stand-in for the camera library's log switch.
package w9

import android.util.Log

object r0 {
    fun f(): Boolean = Log.isLoggable("CXCP", Log.ERROR)
}
