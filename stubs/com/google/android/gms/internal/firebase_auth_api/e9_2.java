// Stand-in for the sign-in SDK's account service: keeps each account update it is asked to send.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.internal.consent_sdk.c_2;
import java.util.ArrayList;
import java.util.List;

public class e9_2 {
    public final List<Object[]> a = new ArrayList<>();

    public static void x(c_2 request, z_2 callback, o0_2 result, n1 user, q1 token, e9_2 service) {
        service.a.add(new Object[] {request, callback, result, user, token});
    }
}
