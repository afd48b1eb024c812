/*
 * The expected values match the difference of the middle arguments, modulo 2^32, times 1,000,000
 * divided by the last, added to the first: 2 × 1,000,000 / 3 = 666,666.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {
    @Test
    public void addsTheScaledDifferenceRoundedTowardZero() {
        assertEquals(100L + 666_666L, TimeUtils.addScaledDuration(100L, 5L, 3L, 3));
    }

    @Test
    public void takesTheDifferenceModulo2To32() {
        // 2 - 3 = -1 wraps to 0xffffffff, and × 1,000,000 / 1000 multiplies it by 1000.
        assertEquals(0xffffffffL * 1000L, TimeUtils.addScaledDuration(0L, 2L, 3L, 1000));
    }
}
