package processing

import capture.CaptureSpec
import java.util.function.Function

// A processing stage: its processor and whether it is ready to run.
class ProcessingStage(@JvmField val processor: Function<CaptureSpec?, *>) {
    @JvmField var ready: Boolean = false
}
