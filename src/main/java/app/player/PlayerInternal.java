/*
 * Keeps one analytics event dispatcher, set once at construction and never reassigned.
 */
package app.player;

import app.analytics.EventDispatcher;

/** The player's internals: its analytics. */
public final class PlayerInternal {
    public final EventDispatcher analytics;

    public PlayerInternal(EventDispatcher analytics) {
        this.analytics = analytics;
    }
}
