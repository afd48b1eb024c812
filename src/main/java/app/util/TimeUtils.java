/*
 * Adds a scaled, 32-bit wrapped difference to a base value, rounding down.
 */
package app.util;

import java.math.RoundingMode;

import numeric.MathUtils;

public abstract class TimeUtils {
    /**
     * Example: A 100, B 10, scale 4, divisor 1000 gives 100 + 6·1000000/1000 = 6100.
     */
    public static long addScaledDuration(long nanoTimeA, long nanoTimeB, long scale, int unitDivisor) {
        // The difference is taken modulo 2^32 before scaling
        return nanoTimeA + MathUtils.multiplyDivide((nanoTimeB - scale) & 0xffffffffL, 1000000L, unitDivisor, RoundingMode.DOWN);
    }
}
