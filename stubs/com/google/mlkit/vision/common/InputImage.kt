// Stand-in for ML Kit's input image: a bitmap or a camera image, with its rotation.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image

class InputImage private constructor(val bitmap: Bitmap?, val mediaImage: Image?, val rotation: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotation: Int) = InputImage(bitmap, null, rotation)

        @JvmStatic
        fun fromMediaImage(image: Image, rotation: Int) = InputImage(null, image, rotation)
    }
}
