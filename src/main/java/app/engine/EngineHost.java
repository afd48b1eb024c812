/*
 * Holds one engine object, set once at construction and never reassigned.
 */
package app.engine;

/** Hosts the engine. */
public final class EngineHost {
    public final Object engine;

    public EngineHost(Object engine) {
        this.engine = engine;
    }
}
