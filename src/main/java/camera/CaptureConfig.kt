package camera

import android.util.Size

// One capture request as the camera takes it.
data class CaptureConfig(val size: Size, val format: Int)
