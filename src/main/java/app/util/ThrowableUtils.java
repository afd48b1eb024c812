/*
 * Attaches one throwable as suppressed to another. On KITKAT and later, or when the SDK level is
 * unknown, it calls addSuppressed directly; on older levels it goes through a reflected Method.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.Method;

import platform.ApiVersion;
import reflection.ThrowableMethods;

public abstract class ThrowableUtils {
    public static void addSuppressedSafely(Throwable exceptionForTarget, Throwable exceptionToSuppress) {
        // The self case is skipped because Throwable.addSuppressed throws IllegalArgumentException
        // when a throwable is added to itself.
        if (exceptionForTarget == exceptionToSuppress) {
            return;
        }
        Integer sdkVersion = ApiVersion.sdkInt;
        // A null sdkInt is treated as new enough for the direct call.
        if (sdkVersion == null || sdkVersion.intValue() >= Build.VERSION_CODES.KITKAT) {
            exceptionForTarget.addSuppressed(exceptionToSuppress);
            return;
        }
        Method method = ThrowableMethods.addSuppressed;
        // When no reflected method exists, nothing is recorded.
        if (method != null) {
            try {
                method.invoke(exceptionForTarget, exceptionToSuppress);
            } catch (Throwable thrown) {
                // Any invocation failure, including InvocationTargetException, is rethrown as-is
                // without being wrapped.
                throw sneakyThrow(thrown);
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
