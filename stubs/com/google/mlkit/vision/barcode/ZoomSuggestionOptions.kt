// Stand-in for ML Kit's zoom suggestion options: the callback that applies a suggested zoom.
package com.google.mlkit.vision.barcode

class ZoomSuggestionOptions {
    fun interface ZoomCallback {
        fun setZoom(zoomRatio: Float): Boolean
    }
}
