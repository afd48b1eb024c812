/*
 * Holds one static Boolean flag shared by all callers. It starts as null.
 */
package app.util;

public abstract class CachedFlags {
    public static Boolean cachedFlag;
}
