// Stand-in for the sign-in SDK's account lookup answer: the users found.
package com.google.android.gms.internal.firebase_auth_api;

public class l1_2 implements g0_2 {
    public final m1_2 a;

    public l1_2(m1_2 users) {
        this.a = users;
    }
}
