/*
 * Turns a FrameSpec into a CaptureConfig of its size and format; null stays null.
 */
package convert

import android.util.Size
import camera.CaptureConfig
import frames.FrameSpec

object Converters {
    @JvmStatic
    fun toConfig(frame: FrameSpec?): CaptureConfig? = frame?.let { CaptureConfig(Size(it.width, it.height), it.format) }
}
