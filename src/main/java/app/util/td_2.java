package app.util;

import android.graphics.Bitmap;

/**
 * Bitmap conversion for the barcode scanner.
 */
public final class td_2 {
    private td_2() {
    }

    /** A separate ARGB copy, so the source can be recycled. */
    public static Bitmap a(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
