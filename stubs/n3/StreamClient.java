// Stand-in for the streaming (RTSP) client: its session state, and the requests it sends through its sender.
package n3;

import android.net.Uri;
import android.util.SparseArray;

import b9.Envelope;

import c8.UserInfo;

import collect.FrozenList;

import com.google.common.base.Joiner;

import e3.SessionListener;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;

import la.FrozenMap;

import x2.Utils;

public final class StreamClient {
    /** Told when playback starts, with the start position and each track's timing. */
    public interface PlaybackListener {
        void onPlaybackStarted(long startUs, FrozenList trackTimings);
    }

    /** Writes a message's lines to the server, joined by CRLF. */
    public static final class MessageWriter {
        private final OutputStream out;

        public MessageWriter(OutputStream out) {
            this.out = out;
        }

        public void write(List lines) {
            try {
                out.write(Joiner.on(MessageUtil.CRLF).join(lines).getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public final Envelope sender = new Envelope(0, this, null);
    /** Requests awaiting a reply, by CSeq. */
    public final SparseArray pendingRequests = new SparseArray();
    /** Track URLs still to set up, from the session description. */
    public final ArrayDeque<Uri> pendingSetups = new ArrayDeque<>();
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public final String userAgent;
    public final MessageWriter writer;
    public Uri uri;
    public UserInfo userInfo;
    public AuthInfo authInfo;
    public boolean authRequested;
    public String sessionId;
    public long timeoutMs = 60000;
    public KeepAlive keepAlive;
    public long pendingSeekUs = Utils.TIME_UNSET;
    /** -1 not started, 0 started, 1 set up, 2 playing. */
    public int state = -1;
    private int tracksSetUp;

    public StreamClient(Uri uri, String userAgent, OutputStream out, SessionListener sessionListener, PlaybackListener playbackListener) {
        this.uri = uri;
        this.userInfo = MessageUtil.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.writer = new MessageWriter(out);
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
    }

    /** Starts the session by asking the server for its methods. */
    public void start() {
        state = 0;
        sender.send(sender.build(4, null, FrozenMap.fromEntries(0, new Object[0], null), uri));
    }

    /** Sets up the next track, interleaved over this connection, or plays once every track is set up. */
    public void continueSetup() {
        Uri track = pendingSetups.poll();
        if (track != null) {
            int channel = 2 * tracksSetUp++;
            String transport = "RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1);
            sender.send(sender.build(10, sessionId, FrozenMap.fromEntries(1, new Object[] {"Transport", transport}, null), track));
            return;
        }
        double startSeconds = pendingSeekUs == Utils.TIME_UNSET ? 0 : pendingSeekUs / 1e6;
        String range = String.format(Locale.US, "npt=%.3f-", startSeconds);
        sender.send(sender.build(6, sessionId, FrozenMap.fromEntries(1, new Object[] {"Range", range}, null), uri));
    }

    public static void dispatchError(StreamClient client, Exception error) {
        client.sessionListener.onSessionError(error.getMessage(), error);
    }
}
