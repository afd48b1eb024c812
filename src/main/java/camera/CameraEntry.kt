package camera

import androidx.lifecycle.h0_2
import capture.CameraHandle

// One camera known to the app, by its id.
class CameraEntry(private val cameraId: String?, private val state: h0_2?) : CameraHandle {
    fun id(): String? = cameraId

    override fun stateData(): h0_2? = state
}
