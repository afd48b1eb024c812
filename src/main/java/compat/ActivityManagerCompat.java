package compat;

import android.app.ActivityManager;

public abstract class ActivityManagerCompat {
    /**
     * All recorded exits of the package, newest first. Needs API 30.
     */
    public static Iterable getHistoricalProcessExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
