package app.webview;

import app.messaging.TaggedHolder;

/** Sends a web view client's events to the Dart side; the holder is its registrar. */
public final class WebViewClientApi {
    public final TaggedHolder holder;

    public WebViewClientApi(TaggedHolder holder) {
        this.holder = holder;
    }
}
