package capture

import androidx.lifecycle.h0_2

interface CameraHandle {
    // The camera's state, observable; null when the camera has none.
    fun stateData(): h0_2?
}
