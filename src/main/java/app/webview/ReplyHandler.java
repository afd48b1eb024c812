package app.webview;

import app.support.HashFormatter;
import java.util.List;
import prefs.PreferenceProvider;

/** Takes the Dart side's answer to one web view client event; kind names the event. */
public final class ReplyHandler implements PreferenceProvider.Reply {
    public final HashFormatter callback;
    public final int kind;

    public ReplyHandler(HashFormatter callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        String event;
        switch (kind) {
            case 0:
                event = "onReceivedClientCertRequest";
                break;
            case 1:
                event = "requestLoading";
                break;
            case 3:
                event = "onReceivedRequestError";
                break;
            case 6:
                event = "onFormResubmission";
                break;
            default:
                event = "onReceivedSslError";
                break;
        }
        deliver(callback, reply, "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + event);
    }

    /**
     * A list of one item is an answer and a longer one the Dart side's error (code, message,
     * details); anything else means nothing listens on the channel.
     */
    public static void deliver(HashFormatter callback, Object reply, String channelName) {
        if (!(reply instanceof List)) {
            callback.invoke(new PigeonError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
            return;
        }
        List<?> list = (List<?>) reply;
        callback.invoke(list.size() > 1 ? new PigeonError((String) list.get(0), (String) list.get(1), list.get(2)) : null);
    }
}
