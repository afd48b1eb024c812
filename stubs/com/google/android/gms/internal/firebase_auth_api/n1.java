// Stand-in for the sign-in SDK's user record.
package com.google.android.gms.internal.firebase_auth_api;

public class n1 {
    public String b;
    public String d;
    public String e;
    public m1_2 f;
    public Object m;
}
