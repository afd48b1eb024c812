// Stand-in for a sign-in service request: the app it runs for, its listener and its user.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class j0_2 {
    public Object a;
    public Object d;
    public Object e;

    public void e(Object app) {
        this.a = app;
    }
}
