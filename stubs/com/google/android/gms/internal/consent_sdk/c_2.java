// Stand-in for the sign-in SDK's account update request: fields to set, attributes and providers to delete.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.gms.internal.firebase_auth_api.m1_2;

public class c_2 {
    public final int a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String X;
    public final m1_2 Y = new m1_2();
    public final m1_2 Z = new m1_2();

    public c_2(int kind) {
        this.a = kind;
    }
}
