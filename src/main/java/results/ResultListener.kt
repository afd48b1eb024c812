/*
 * Receives each config CaptureController.submitForResult records, right after recording it.
 */
package results

import camera.CaptureConfig

interface ResultListener {
    fun onCaptureResult(config: CaptureConfig?)
}
