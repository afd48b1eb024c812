/*
 * Looks up Throwable.addSuppressed once, when the class loads, so it can be invoked reflectively
 * where present and skipped where the field is null.
 */
package reflection;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {
    /**
     * Throwable.addSuppressed, or null where the runtime lacks it.
     */
    public static final Method addSuppressed;

    static {
        Method method = null;
        try {
            method = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException ignored) {
        }
        addSuppressed = method;
    }
}
