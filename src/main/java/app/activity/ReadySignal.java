package app.activity;

import java.util.concurrent.CountDownLatch;

/** Released once, when its owner is ready. */
public final class ReadySignal {
    public final CountDownLatch ready = new CountDownLatch(1);

    public static void signal(ReadySignal signal) {
        signal.ready.countDown();
    }
}
