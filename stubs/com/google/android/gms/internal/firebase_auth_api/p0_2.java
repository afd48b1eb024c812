// Stand-in for the sign-in service's request setup: nothing to prepare without the service.
package com.google.android.gms.internal.firebase_auth_api;

public final class p0_2 {
    public static void a() {
    }
}
