// Stands in for Firebase Messaging's service: hands each received message intent to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void b(Intent intent) {
        onMessageReceived(intent.getExtras());
    }

    public void onMessageReceived(Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
