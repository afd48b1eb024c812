package app.engine;

/** The engine: its native bridge. */
public final class EngineState {
    public final Object flutterJNI;

    public EngineState(Object flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
