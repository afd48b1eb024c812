package app.fontdata;

import android.content.Context;
import android.graphics.Typeface;

import app.fonts.FontInfo;

import java.io.File;

/** Builds a typeface from a fetched font: its file is copied to the cache and loaded from there. */
public class TypefaceBuilder {
    public Typeface create(Context context, FontInfo[] fonts, int style) {
        File file = FontFiles.copy(context, fonts[0].source);
        if (file == null) {
            return null;
        }
        try {
            return Typeface.create(Typeface.createFromFile(file), style);
        } finally {
            file.delete();
        }
    }
}
