package app.messaging

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Pair
import app.subtitles.cues.CueItemBuilder
import java.util.TreeMap
import java.util.TreeSet

/**
 * One node of a timed-text document, shown from startTime until endTime: a text run (empty tag),
 * a paragraph "p", a line break "br", an image "image", or any other container such as "body"
 * or "div". An empty regionId takes the parent's region.
 */
class TextNode(
    @JvmField val tag: String,
    @JvmField val text: String?,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val styleIds: List<String>,
    @JvmField val regionId: String,
    @JvmField val imageId: String?,
    @JvmField val children: List<TextNode>,
) {
    /** A named style from the document's style map. */
    class Style(@JvmField val bold: Boolean, @JvmField val italic: Boolean, @JvmField val removed: Boolean)

    // The range that collectText gave this node's text in its region's builder.
    private var spanStart = 0
    private var spanEnd = 0

    fun isActive(time: Long): Boolean = time >= startTime && time < endTime

    /** Adds the start and end of every paragraph, of every node inside one and of every image. */
    fun collectEventTimes(times: TreeSet<Long>, inParagraph: Boolean) {
        val counts = inParagraph || tag == "p"
        if (counts || tag == "image" && imageId != null) {
            if (startTime != Long.MIN_VALUE) times.add(startTime)
            if (endTime != Long.MAX_VALUE) times.add(endTime)
        }
        for (child in children) child.collectEventTimes(times, counts)
    }

    /** Adds a (region id, image id) pair for each image shown at time. */
    fun collectImages(time: Long, parentRegion: String, out: MutableList<Any?>) {
        if (!isActive(time)) return
        val region = if (regionId.isEmpty()) parentRegion else regionId
        if (tag == "image" && imageId != null) {
            out.add(Pair(region, imageId))
        }
        for (child in children) child.collectImages(time, region, out)
    }

    /** Appends the text shown at time to its region's builder; each paragraph ends with a line break. */
    fun collectText(time: Long, inParagraph: Boolean, parentRegion: String, out: TreeMap<Any?, Any?>) {
        if (!isActive(time)) return
        val region = if (regionId.isEmpty()) parentRegion else regionId
        val paragraph = inParagraph || tag == "p"
        val builder = if (paragraph) {
            (out.getOrPut(region) { CueItemBuilder() } as CueItemBuilder).text as SpannableStringBuilder
        } else {
            null
        }
        spanStart = (out[region] as CueItemBuilder?)?.text?.length ?: 0
        if (builder != null && tag.isEmpty() && text != null) builder.append(text)
        if (builder != null && tag == "br") builder.append('\n')
        for (child in children) child.collectText(time, paragraph, region, out)
        if (builder != null && tag == "p") builder.append('\n')
        spanEnd = (out[region] as CueItemBuilder?)?.text?.length ?: 0
    }

    /** Sets the spans of each named style over the text that collectText placed for this node. */
    fun applyStyles(time: Long, styles: Map<*, *>, regions: HashMap<*, *>, parentRegion: String, out: TreeMap<Any?, Any?>) {
        if (!isActive(time)) return
        val region = if (regionId.isEmpty()) parentRegion else regionId
        val builder = (out[region] as CueItemBuilder?)?.text as SpannableStringBuilder?
        if (builder != null && spanEnd > spanStart) {
            for (id in styleIds) {
                val style = styles[id] as Style? ?: continue
                if (style.bold) builder.setSpan(StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (style.italic) builder.setSpan(StyleSpan(Typeface.ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (style.removed) builder.setSpan(RemovedTextSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        for (child in children) child.applyStyles(time, styles, regions, region, out)
    }
}
