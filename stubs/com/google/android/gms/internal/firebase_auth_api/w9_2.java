// Stand-in for the sign-in SDK's locale helper: the Accept-Language value of the default locale.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

public final class w9_2 {
    public static String r() {
        return Locale.getDefault().toLanguageTag();
    }
}
