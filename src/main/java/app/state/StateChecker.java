package app.state;

/** Checked from the main thread; the caller hands it in. */
public interface StateChecker {
    void check();
}
