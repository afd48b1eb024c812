/*
 * An immutable description of one on-screen subtitle cue, holding either text with its alignments
 * or a bitmap, plus line, position, size, colour and ordering values; Java callers read the fields
 * directly.
 */
package app.subtitles.cues

import android.graphics.Bitmap
import android.text.Layout

/** One cue on screen: either text or a bitmap, with its position in the viewport. */
class CueItem(
    @JvmField val text: CharSequence?,
    @JvmField val textAlignment: Layout.Alignment?,
    @JvmField val multiRowAlignment: Layout.Alignment?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val line: Float,
    @JvmField val lineType: Int,
    @JvmField val lineAnchor: Int,
    @JvmField val position: Float,
    @JvmField val positionAnchor: Int,
    @JvmField val textSizeType: Int,
    @JvmField val textSize: Float,
    @JvmField val size: Float,
    @JvmField val bitmapHeight: Float,
    @JvmField val windowColorSet: Boolean,
    @JvmField val windowColor: Int,
    @JvmField val verticalType: Int,
    @JvmField val shearDegrees: Float,
    @JvmField val zIndex: Int,
) {
    companion object {
        /**
         * Marks a float dimension as not set; it is the most negative finite float.
         */
        const val DIMEN_UNSET = -3.4028235E38f
        const val TYPE_UNSET = Int.MIN_VALUE
    }
}
