package app.capture;

/** Refreshed from the main thread; the caller hands it in. */
public interface Refresher {
    void refresh();
}
