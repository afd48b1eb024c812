// Stand-in for the messaging plug-in's background service, with its executor of Dart handlers.
package io.flutter.plugins.firebase.messaging;

public class FlutterFirebaseMessagingBackgroundService {
    public static FlutterFirebaseMessagingBackgroundExecutor Z = new FlutterFirebaseMessagingBackgroundExecutor();
}
