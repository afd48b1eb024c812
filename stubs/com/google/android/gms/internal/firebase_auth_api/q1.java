// Stand-in for the sign-in SDK's token pair.
package com.google.android.gms.internal.firebase_auth_api;

public class q1 {
    public final String a;
    public final String b;
    public final Long c;
    public final String d;

    public q1(String a, String b, Long c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
