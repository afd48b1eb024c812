/*
 * Holds the player's context and its session state object, both set once at construction and never
 * reassigned.
 */
package app.player;

import android.content.Context;

import com.google.android.gms.internal.ads.x90;

/** The player: its context and session state. */
public final class PlayerImpl {
    public final Context context;
    public final x90 sessionState;

    public PlayerImpl(Context context, x90 sessionState) {
        this.context = context;
        this.sessionState = sessionState;
    }
}
