// Stand-in for the barcode scanner plug-in's cancel step: kind 7 releases the frame.
package m7

import com.google.android.gms.tasks.OnCanceledListener
import d0.x1_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class a_2(val a: Int, val b: Any?, val c: Any?, val d: Any?) : OnCanceledListener {
    override fun onCanceled() {
        // Kind 7 is the only one built.
        rc.p_2.a(b as AtomicBoolean, c as Ref.ObjectRef<*>, d as x1_2)
    }
}
