package app.fontdata;

/** Told the emoji metadata once loaded, or why loading failed. */
public interface LoadCallback {
    void onLoaded(MetadataRepo repo);

    void onFailed(Throwable error);
}
