// Stand-in for the messaging library's wake lock holder: a wake lock kept while an intent is handled.
package ob;

import android.content.Intent;
import android.os.PowerManager;
import java.util.HashMap;

public final class b0_2 {
    public static final HashMap<Intent, PowerManager.WakeLock> a = new HashMap<>();

    public static void c(Intent intent) {
        PowerManager.WakeLock lock;
        synchronized (a) {
            lock = a.remove(intent);
        }
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
