// Stands in for the Flutter messaging plug-in's receiver: its table of notifications by message id.
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver {
    public static HashMap<String, Object> a = new HashMap<>();
}
