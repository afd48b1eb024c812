package app.capture;

import java.util.function.Consumer;

/** Holds the latest frame until its task hands it to the consumer. */
public final class FrameQueue {
    public final Object lock = new Object();
    public Runnable pendingTask;
    public Frame pendingFrame;
    private final Consumer<Frame> consumer;

    public FrameQueue(Consumer<Frame> consumer) {
        this.consumer = consumer;
    }

    public void deliver(Frame frame) {
        consumer.accept(frame);
    }
}
