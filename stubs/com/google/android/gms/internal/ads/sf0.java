// Stand-in for Play services' messaging metadata: the installed Play services version and the app's sender id.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import app.firebase.AppInstance;

public final class sf0 {
    private final Context context;

    public sf0(Context context) {
        this.context = context;
    }

    /** The version code of the installed Play services package, 0 when it is missing. */
    @SuppressWarnings("deprecation")
    public int d() {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The sender id: the project number, the second part of the application id "1:<number>:android:<hash>". */
    public static String b(AppInstance app) {
        app.ensureActive();
        String[] parts = app.getOptions().applicationId.split(":");
        return parts.length < 2 ? null : parts[1];
    }
}
