/*
 * Converts a camera frame's YUV planes to an opaque ARGB bitmap, pixel by pixel.
 */
package app.util;

import android.graphics.Bitmap;
import android.media.Image;
import d0.x1_2;

/**
 * Camera frame to bitmap conversion for the barcode scanner.
 */
public final class YuvFrames {
    private YuvFrames() {
    }

    /** Converts the frame's YUV_420_888 planes to an ARGB bitmap. */
    public static Bitmap toBitmap(x1_2 proxy) {
        Image image = proxy.b.H();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = sample(planes[0], x, y);
                // Chroma is shared by 2x2 blocks, so pixel (5,3) reads chroma sample (2,1);
                // subtracting 128 centres it on zero.
                int u = sample(planes[1], x / 2, y / 2) - 128;
                int v = sample(planes[2], x / 2, y / 2) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int sample(Image.Plane plane, int x, int y) {
        // The row and pixel strides locate the sample, and the mask reads the byte as 0 to 255.
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(float value) {
        // Rounds, then clamps to a byte: 300.4 gives 255 and -3.2 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
