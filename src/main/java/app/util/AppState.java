/*
 * Decides whether the app's own process is currently in the foreground by scanning the running
 * processes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppState {
    /** True while this app's process runs in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list is read as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name exactly, so only the app's main process
            // counts.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
