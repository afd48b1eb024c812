package surface

import capture.CaptureSpec
import java.util.function.Function

// A surface stage: its processor and whether its surface is ready.
class SurfaceStage(@JvmField val processor: Function<CaptureSpec?, *>) {
    @JvmField var ready: Boolean = false
}
