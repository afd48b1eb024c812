// Stand-in for the streaming client's keep-alive: an OPTIONS request every interval.
package n3;

import android.os.Handler;
import android.os.Looper;

import la.FrozenMap;

public final class KeepAlive implements Runnable {
    public final StreamClient client;
    public final long intervalMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public KeepAlive(StreamClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        client.sender.send(client.sender.build(4, client.sessionId, FrozenMap.fromEntries(0, new Object[0], null), client.uri));
        handler.postDelayed(this, intervalMs);
    }
}
