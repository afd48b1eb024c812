/*
 * Receives the config of each request CaptureController.submit records, right after it is
 * recorded.
 */
package callbacks

import camera.CaptureConfig

interface CaptureListener {
    fun onCaptureStarted(config: CaptureConfig?)
}
