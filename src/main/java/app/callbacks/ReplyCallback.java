package app.callbacks;

import app.support.HashFormatter;
import app.webview.ReplyHandler;
import prefs.PreferenceProvider;

/** Takes the Dart side's answer to a web view client event; kind 26 is the HTTP error event. */
public final class ReplyCallback implements PreferenceProvider.Reply {
    public final HashFormatter callback;
    public final int kind;

    public ReplyCallback(HashFormatter callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        ReplyHandler.deliver(callback, reply, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError");
    }
}
