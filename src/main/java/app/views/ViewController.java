package app.views;

/** Updated from the main thread; the caller hands it in. */
public interface ViewController {
    void update();
}
