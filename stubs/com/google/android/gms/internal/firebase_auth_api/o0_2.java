// Stand-in for the sign-in SDK's request callback: gets the server's answer or its error message.
package com.google.android.gms.internal.firebase_auth_api;

public interface o0_2 {
    void k(g0_2 result);

    void zza_2(String message);
}
