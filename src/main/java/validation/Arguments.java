/*
 * requireNonEmpty returns its argument unchanged, or throws IllegalArgumentException for null or
 * zero-length text; whitespace passes.
 */
package validation;

public abstract class Arguments {
    public static String requireNonEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
