package app.analytics;

/** The call made on each analytics listener for an event, selected by kind. */
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
