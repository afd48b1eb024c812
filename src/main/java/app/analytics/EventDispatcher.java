/*
 * Queues analytics events as time, id and action. sendEvent only queues; flush drains the queue in
 * arrival order and hands each event to every listener in list order.
 */
package app.analytics;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Queues the player's analytics events; a flush hands them to the listeners in order. */
public final class EventDispatcher {
    public interface Listener {
        void onEvent(long eventTime, int eventId, Object action);
    }

    public static final class ListenerSet {
        public final List<Listener> listeners = new ArrayList<>();
        private final ArrayDeque<Object[]> queued = new ArrayDeque<>();

        public void flush() {
            Object[] event;
            // Events queued by a listener during the flush are polled in this same loop.
            while ((event = queued.poll()) != null) {
                for (Listener listener : listeners) {
                    listener.onEvent((Long) event[0], (Integer) event[1], event[2]);
                }
            }
        }
    }

    public final ListenerSet listeners = new ListenerSet();

    public long currentEventTime() {
        // Milliseconds since boot, counting deep sleep.
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, Object action) {
        listeners.queued.add(new Object[] {eventTime, eventId, action});
    }
}
