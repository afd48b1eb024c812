// Stand-in for the streaming client's merged holder: a reply (status, headers, body), or, with the client as subject, its request sender.
package b9;

import android.net.Uri;

import app.tasks.HeaderBuilder;

import collect.FrozenListBuilder;

import java.util.Map;

import la.FrozenMultimap;

import n3.Headers;
import n3.MessageUtil;
import n3.PendingRequest;
import n3.StreamClient;

public final class Envelope {
    /** The reply's status, or the sender's next CSeq. */
    public int number;
    public final Object subject;
    public final String text;
    private PendingRequest lastRequest;

    public Envelope(int number, Object subject, String text) {
        this.number = number;
        this.subject = subject;
        this.text = text;
    }

    /** A request with the next CSeq, our user agent, the session id if any, credentials once offered, then the extra headers. */
    public PendingRequest build(int method, String sessionId, Map extraHeaders, Uri uri) {
        StreamClient client = (StreamClient) subject;
        // The request line carries no credentials.
        Uri target = uri.getUserInfo() == null ? uri
                : uri.buildUpon().encodedAuthority(uri.getEncodedAuthority().substring(uri.getEncodedUserInfo().length() + 1)).build();
        HeaderBuilder headers = new HeaderBuilder(client.userAgent, sessionId, number++);
        if (client.authInfo != null && client.userInfo != null) {
            headers.add("Authorization", client.authInfo.header(client.userInfo, method, target));
        }
        for (Object entry : extraHeaders.entrySet()) {
            headers.add((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
        }
        return new PendingRequest(method, target, new Headers(headers), extraHeaders);
    }

    /** Registers the request under its CSeq and writes it: request line, headers, blank line. */
    public void send(PendingRequest request) {
        StreamClient client = (StreamClient) subject;
        client.pendingRequests.put(Integer.parseInt(request.headers.value("CSeq")), request);
        lastRequest = request;
        FrozenListBuilder lines = new FrozenListBuilder(8).add(MessageUtil.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        FrozenMultimap entries = request.headers.entries;
        for (Object name : entries.map.keySet()) {
            for (Object value : entries.get(name)) {
                lines.add(name + ": " + value);
            }
        }
        client.writer.write(lines.add("").add("").build());
    }

    /** Sends the last request again under a new CSeq, now with credentials. */
    public void resendWithAuth() {
        PendingRequest last = lastRequest;
        send(build(last.method, ((StreamClient) subject).sessionId, last.extraHeaders, last.uri));
    }
}
