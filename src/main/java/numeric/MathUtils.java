/*
 * Exact long arithmetic and a state check; checkState takes its message before the condition.
 */
package numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public abstract class MathUtils {
    /**
     * Returns value × multiplier / divisor, rounded by roundingMode, without overflow in between.
     */
    public static long multiplyDivide(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        BigDecimal product = new BigDecimal(BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier)));
        // 10 × 3 / 4 = 7.5 gives 8 with HALF_UP and 7 with FLOOR; a zero divisor or a result
        // outside long throws ArithmeticException.
        return product.divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValueExact();
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
