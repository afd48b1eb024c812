// Stand-in for the messaging plug-in's executor of the Dart handler; with no Dart side, it keeps the intent and counts down at once.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class FlutterFirebaseMessagingBackgroundExecutor {
    public final ArrayList<Intent> started = new ArrayList<>();

    public void B(Intent intent, CountDownLatch latch) {
        started.add(intent);
        if (latch != null) {
            latch.countDown();
        }
    }
}
