/*
 * Checks that addSuppressedSafely records a suppressed exception and skips suppressing a throwable
 * into itself, which Throwable.addSuppressed rejects. It must still work with the SDK level forced
 * to 18.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platform.ApiVersion;

// Under Robolectric, as the SDK level is read from the host.
@RunWith(RobolectricTestRunner.class)
public class ThrowableUtilsTest {
    @Test
    public void addsSuppressedButNeverIntoItself() {
        Exception target = new Exception();
        Exception other = new Exception();
        ThrowableUtils.addSuppressedSafely(target, other);
        ThrowableUtils.addSuppressedSafely(target, target);
        assertArrayEquals(new Throwable[] {other}, target.getSuppressed());
    }

    @Test
    public void belowApi19UsesTheReflectedMethod() {
        Integer sdkInt = ApiVersion.sdkInt;
        // sdkInt is static and shared, so the finally block restores it for later tests.
        ApiVersion.sdkInt = 18;
        try {
            Exception target = new Exception();
            ThrowableUtils.addSuppressedSafely(target, new IllegalStateException());
            assertEquals(1, target.getSuppressed().length);
        } finally {
            ApiVersion.sdkInt = sdkInt;
        }
    }
}
