package app.analytics;

/** The action sent with an analytics event to each listener; it carries only its kind. */
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
