/*
 * Loads the emoji font: load stores the callback under the lock and queues a task of kind 21 on
 * the executor. fetchFont builds the font's content URI and probes the provider. cleanUp drops the
 * callback.
 */
package app.emoji;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;

import app.config.EmojiConfig;
import app.fontdata.LoadCallback;
import app.fonts.FontInfo;
import app.tasks.MainThreadTask;

import java.util.concurrent.Executor;

/** Loads the emoji font from a font provider's authority on an executor and tells its callback. */
public final class FontLoader {
    public final Object lock = new Object();
    public final Context context;
    public final EmojiConfig config;
    private final String authority;
    public LoadCallback callback;
    public Executor executor;

    public FontLoader(Context context, EmojiConfig config, String authority) {
        this.context = context;
        this.config = config;
        this.authority = authority;
    }

    public void load(LoadCallback callback) {
        synchronized (lock) {
            this.callback = callback;
        }
        // executor has no default and must be set before load.
        executor.execute(new MainThreadTask(this, 21));
    }

    /** The provider's emoji font; result code 1 when no provider answers for the authority. */
    public FontInfo fetchFont() {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("emojicompat-emoji-font").build();
        // The client only shows that a provider answers; it is closed at once and the result
        // carries code 0.
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority);
        if (client == null) {
            return new FontInfo(uri, 1);
        }
        client.close();
        return new FontInfo(uri, 0);
    }

    public void cleanUp() {
        synchronized (lock) {
            // Under the same lock as load, so the two don't interleave on the callback.
            callback = null;
        }
    }
}
