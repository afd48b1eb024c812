// Stand-in for the media player's utilities: time units and the device description.
package x2;

import android.os.Build;

public final class Utils {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    /** Milliseconds to microseconds; an unset time stays unset. */
    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
