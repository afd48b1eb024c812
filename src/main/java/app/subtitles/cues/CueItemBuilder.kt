/*
 * Gathers a text cue's fields, each layout value starting unset; build makes a CueItem with no
 * bitmap or alignments and fixed defaults elsewhere.
 */
package app.subtitles.cues

import android.graphics.Color
import android.text.SpannableStringBuilder

/** Collects the text and layout of a text cue before it is built. */
class CueItemBuilder {
    @JvmField var text: CharSequence = SpannableStringBuilder()
    @JvmField var line = CueItem.DIMEN_UNSET
    @JvmField var lineType = CueItem.TYPE_UNSET
    @JvmField var lineAnchor = CueItem.TYPE_UNSET
    @JvmField var position = CueItem.DIMEN_UNSET
    @JvmField var size = CueItem.DIMEN_UNSET
    @JvmField var textSize = CueItem.DIMEN_UNSET
    @JvmField var textSizeType = CueItem.TYPE_UNSET
    @JvmField var verticalType = CueItem.TYPE_UNSET

    /**
     * The text object is passed as is, so later edits to a SpannableStringBuilder show in the
     * built cue.
     */
    fun build(): CueItem = CueItem(
        text, null, null, null, line, lineType, lineAnchor, position, CueItem.TYPE_UNSET, textSizeType, textSize, size,
        CueItem.DIMEN_UNSET, false, Color.BLACK, verticalType, 0.0f, 0
    )
}
