package app.util;

import android.graphics.Bitmap;

/**
 * Bitmap conversion for the barcode scanner.
 */
public final class Bitmaps {
    private Bitmaps() {
    }

    /** A separate ARGB copy, so the source can be recycled. */
    public static Bitmap argbCopy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
