package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import app.config.EmojiConfig;
import app.emoji.FontLoader;

import emoji.EmojiFontConfig;

public final class EmojiConfigs {
    /**
     * The config that loads the emoji font from the device's font provider, or null when no
     * system app provides one.
     */
    public static EmojiFontConfig create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new EmojiFontConfig(new FontLoader(context, new EmojiConfig(), provider.authority));
            }
        }
        return null;
    }
}
