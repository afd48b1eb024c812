// Stand-in for the streaming player's merged holder: the client's message listener (owner the client), or a DESCRIBE reply (kind 15: headers, session description).
package i7;

import android.net.Uri;

import app.util.Checks;

import n3.Headers;
import n3.MessageUtil;
import n3.SdpParser;
import n3.StreamClient;

public final class Holder {
    public final int kind;
    public final Object owner;
    public final Object value;

    public Holder(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    /** Queues a SETUP for each media section with a control URL, then starts setting them up. */
    public void onDescribeResponse(Holder response) {
        StreamClient client = (StreamClient) owner;
        // Controls are resolved against Content-Base, else Content-Location, else the request uri.
        Headers headers = (Headers) response.owner;
        String base = headers.value("Content-Base");
        if (base == null) {
            base = headers.value("Content-Location");
        }
        Uri baseUri = base == null ? client.uri : Uri.parse(base);
        for (SdpParser.Section media : ((SdpParser.Section) response.value).sections) {
            String control = media.attributes.get("control");
            if (control != null) {
                client.pendingSetups.add(MessageUtil.resolve(baseUri, control));
            }
        }
        if (client.pendingSetups.isEmpty()) {
            client.sessionListener.onSessionError("No playable track.", null);
            return;
        }
        client.continueSetup();
    }

    /** Playing stops; the session stays set up. */
    public void onPauseResponse() {
        StreamClient client = (StreamClient) owner;
        Checks.checkState(client.state == 2);
        client.state = 1;
    }
}
