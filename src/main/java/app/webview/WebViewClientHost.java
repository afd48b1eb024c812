package app.webview;

import android.webkit.WebViewClient;

/** The web view client whose events go to the Dart side through its api. */
public class WebViewClientHost extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientHost(WebViewClientApi api) {
        this.api = api;
    }
}
