// Stand-in for the media player's utilities: time units.
package x2;

public final class Utils {
    public static final long TIME_UNSET = -9223372036854775807L;

    /** Milliseconds to microseconds; an unset time stays unset. */
    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
