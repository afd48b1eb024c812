package events;

import bridge.PushMessage;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Hands the messages received while the app is in the foreground to its observers. */
public final class MessageEvents {
    public static MessageEvents instance;

    public final ArrayList<Consumer<PushMessage>> observers = new ArrayList<>();

    public void dispatch(PushMessage message) {
        for (Consumer<PushMessage> observer : observers) {
            observer.accept(message);
        }
    }
}
