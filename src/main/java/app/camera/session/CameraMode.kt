package app.camera.session

import app.camera.config.CameraHandle

/** Whether a camera can run in the concurrent mode; a missing camera cannot. */
object CameraMode {
    @JvmStatic
    fun isSupported(camera: CameraHandle?): Boolean = camera?.concurrentSupported == true
}
