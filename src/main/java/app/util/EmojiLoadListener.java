package app.util;

/** Told the emoji font's data once loaded, or why it failed. */
public interface EmojiLoadListener {
    void onLoaded(Object fontData);

    void onFailed(Throwable error);
}
