// Stand-in for a request the streaming client sent and awaits the reply to.
package n3;

import android.net.Uri;

import java.util.Map;

public final class PendingRequest {
    public final int method;
    public final Uri uri;
    public final Headers headers;
    /** The headers given beside the standard ones, kept for a resend. */
    public final Map extraHeaders;

    public PendingRequest(int method, Uri uri, Headers headers, Map extraHeaders) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        this.extraHeaders = extraHeaders;
    }
}
