/*
 * Both split at the first delimiter: for "a=b=c" and '=', substringBefore gives "a" and
 * substringAfter gives "b=c".
 */
package text;

/**
 * Without the delimiter, both give the whole text.
 */
public abstract class Strings {
    public static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }

    public static String substringAfter(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(index + 1);
    }
}
