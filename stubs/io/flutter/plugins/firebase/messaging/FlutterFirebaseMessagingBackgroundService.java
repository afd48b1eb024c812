// Stands in for the Flutter messaging plug-in's background service: its executor of Dart handlers, and work queued with its priority.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.LinkedHashMap;

public class FlutterFirebaseMessagingBackgroundService extends Service {
    public static FlutterFirebaseMessagingBackgroundExecutor Z = new FlutterFirebaseMessagingBackgroundExecutor();

    // Each queued intent, with whether it runs as high priority work.
    public static final LinkedHashMap<Intent, Boolean> queue = new LinkedHashMap<>();

    public static void d(Context context, Intent intent, boolean highPriority) {
        synchronized (queue) {
            queue.put(intent, highPriority);
        }
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
