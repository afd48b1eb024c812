// Stand-in for a merged Play services holder: a sign-in account update request (fields b to X, attributes Y and providers Z to delete), a lock (b) and the map it guards (Z), or the event store that the cleanup step reads (z0).
package com.google.android.gms.internal.consent_sdk;

import com.google.android.gms.internal.firebase_auth_api.m1_2;
import java.util.HashMap;

public final class c_2 {
    public final int kind;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object X;
    public Object Y;
    public Object Z;
    public Object z0;

    public c_2() {
        this.kind = 0;
        this.b = new Object();
        this.Z = new HashMap();
    }

    public c_2(int kind) {
        this.kind = kind;
        this.Y = new m1_2();
        this.Z = new m1_2();
    }
}
