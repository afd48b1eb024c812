package app.camera.config

/** A camera known to the app, by id, and whether it can run together with another camera. */
class CameraHandle(@JvmField val id: String, @JvmField val concurrentSupported: Boolean)
