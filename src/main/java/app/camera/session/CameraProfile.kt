package app.camera.session

/** The camera a session uses and the format it outputs. */
class CameraProfile(@JvmField val cameraId: String, @JvmField val outputFormat: Int)
