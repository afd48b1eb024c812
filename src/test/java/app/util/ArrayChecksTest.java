/*
 * Checks that requireNonNullElements names only the first null slot in its message and ignores
 * slots at or beyond the given count.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayChecksTest {
    @Test
    public void reportsTheFirstNullSlot() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ArrayChecks.requireNonNullElements(new Object[] {"a", null, null}, 3));
        assertEquals("at index 1", e.getMessage());
    }

    @Test
    public void slotsPastCountAreNotChecked() {
        ArrayChecks.requireNonNullElements(new Object[] {"a", null}, 1);
    }
}
