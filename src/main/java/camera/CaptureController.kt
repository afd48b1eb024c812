package camera

import callbacks.CaptureListener
import results.ResultListener

// Keeps the capture requests submitted to the camera, in order, and tells their listeners.
class CaptureController {
    @JvmField val requests = ArrayList<CaptureConfig?>()

    fun submit(config: CaptureConfig?, listener: CaptureListener?) {
        requests.add(config)
        listener?.onCaptureStarted(config)
    }

    fun submitForResult(config: CaptureConfig?, listener: ResultListener?) {
        requests.add(config)
        listener?.onCaptureResult(config)
    }
}
