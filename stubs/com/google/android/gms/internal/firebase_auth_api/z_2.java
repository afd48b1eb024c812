// Stand-in for the sign-in SDK's account update callback: keeps what it is handed.
package com.google.android.gms.internal.firebase_auth_api;

public class z_2 {
    public Object failure;
    public q1 token;
    public n1 user;

    public void b(Object status) {
        failure = status;
    }

    public void o(q1 token, n1 user) {
        this.token = token;
        this.user = user;
    }
}
