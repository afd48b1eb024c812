// Stand-in for ML Kit's barcode scanner: hands each image on to ZXing to decode.
package com.google.mlkit.vision.barcode

import android.graphics.ImageFormat
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class BarcodeScanner {
    private val reader = MultiFormatReader()
    @Volatile private var closed = false

    /** A closed scanner drops the work: its task is canceled. */
    fun process(image: InputImage): Task<List<Barcode>> {
        if (closed) return Tasks.forCanceled()
        val source = TaskCompletionSource<List<Barcode>>()
        try {
            // Decoding runs on the calling thread, so the task is complete on return; ML Kit
            // detects in the background.
            source.setResult(decode(luminance(image)))
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.getTask()
    }

    fun close() {
        closed = true
    }

    /**
     * Rotation is ignored here; ML Kit uses it.
     */
    private fun luminance(image: InputImage): LuminanceSource {
        val bitmap = image.bitmap
        if (bitmap != null) {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }
        val media = image.mediaImage!!
        require(media.format == ImageFormat.YUV_420_888) { "Unsupported image format: ${media.format}" }
        val plane = media.planes[0]
        val buffer = plane.buffer
        val luma = ByteArray(media.width * media.height)
        for (y in 0 until media.height) {
            for (x in 0 until media.width) {
                luma[y * media.width + x] = buffer.get(y * plane.rowStride + x * plane.pixelStride)
            }
        }
        return PlanarYUVLuminanceSource(luma, media.width, media.height, 0, 0, media.width, media.height, false)
    }

    private fun decode(source: LuminanceSource): List<Barcode> = synchronized(reader) {
        try {
            // At most one barcode per image; ML Kit can return several.
            listOf(Barcode(reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text))
        } catch (e: NotFoundException) {
            emptyList()
        } finally {
            reader.reset()
        }
    }
}
