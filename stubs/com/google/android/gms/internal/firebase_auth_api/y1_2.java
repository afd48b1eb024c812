// Stand-in for the sign-in SDK's account update answer: providers and new tokens.
package com.google.android.gms.internal.firebase_auth_api;

public class y1_2 implements g0_2 {
    public m1_2 b;
    public String c;
    public String d;
    public Long e;
}
