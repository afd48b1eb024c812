/*
 * Forwards to Guava's Preconditions, which throw IllegalStateException or IllegalArgumentException
 * when the expression is false.
 */
package app.util;

import com.google.common.base.Preconditions;

public final class Checks {
    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }
}
