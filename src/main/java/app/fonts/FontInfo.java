package app.fonts;

import android.net.Uri;

/** A font fetched from a font provider: where its file is and the fetch's result code. */
public final class FontInfo {
    public final Uri source;
    public final int resultCode;

    public FontInfo(Uri source, int resultCode) {
        this.source = source;
        this.resultCode = resultCode;
    }
}
