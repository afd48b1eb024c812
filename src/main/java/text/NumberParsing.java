/*
 * Parses a decimal long; null, non-numeric or out-of-range text gives null, and "-12" gives -12.
 */
package text;

public abstract class NumberParsing {
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
