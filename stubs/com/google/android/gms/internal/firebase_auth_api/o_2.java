// Stand-in for the sign-in service's second-factor request: an assertion for a pending session.
package com.google.android.gms.internal.firebase_auth_api;

public class o_2 extends j0_2 {
    public final Object b;
    public final String c;
    public final String f;

    public o_2(Object b, String c, String f) {
        this.b = b;
        this.c = c;
        this.f = f;
    }
}
