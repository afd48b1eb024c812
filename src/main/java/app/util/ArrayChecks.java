/*
 * Reports the first null found among the first count slots of an array.
 */
package app.util;

import checks.Failures;
import common.StringConcat;

public abstract class ArrayChecks {
    public static void requireNonNullElements(Object[] elements, int count) {
        // count must not exceed elements.length, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                Failures.nullElement(StringConcat.withPrefix(index, "at index "));
                // The loop stops after reporting one null.
                break;
            }
        }
    }
}
