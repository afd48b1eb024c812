// Stand-in for the camera plug-in's surface result listener: kind 1 releases the surface.
package i6

import android.view.Surface
import java.util.function.Consumer

class i_2(val a: Surface, val b: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        a.release()
    }
}
