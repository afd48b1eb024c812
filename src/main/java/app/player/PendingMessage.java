package app.player;

/** A message to a player component; finish marks it processed and wakes its waiters. */
public final class PendingMessage {
    public interface Receiver {
        void handleMessage(int messageType, Object payload) throws PlaybackException;
    }

    public final Receiver receiver;
    public final int messageType;
    public final Object payload;
    public boolean delivered;
    public boolean processed;

    public PendingMessage(Receiver receiver, int messageType, Object payload) {
        this.receiver = receiver;
        this.messageType = messageType;
        this.payload = payload;
    }

    public synchronized void finish(boolean delivered) {
        this.delivered |= delivered;
        processed = true;
        notifyAll();
    }
}
