/*
 * Holds one shared TypefaceBuilder, created once when this class is first initialised.
 */
package app.typeface;

import app.fontdata.TypefaceBuilder;

public final class TypefaceFactory {
    public static final TypefaceBuilder impl = new TypefaceBuilder();
}
