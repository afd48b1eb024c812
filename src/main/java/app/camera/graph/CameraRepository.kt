/*
 * Keeps the app's cameras; find returns the first with the id, or null.
 */
package app.camera.graph

import app.camera.config.CameraHandle

/** The cameras the app knows of. */
class CameraRepository(all: List<CameraHandle>) {
    class Cameras(private val all: List<CameraHandle>) {
        fun find(id: String): CameraHandle? = all.firstOrNull { it.id == id }
    }

    @JvmField
    val cameras = Cameras(all)
}
