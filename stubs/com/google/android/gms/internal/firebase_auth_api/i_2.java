// Stand-in for the sign-in SDK's provider unlink call: its service, and the answer or error it gets.
package com.google.android.gms.internal.firebase_auth_api;

public class i_2 implements o0_2 {
    public final e9_2 d;
    public g0_2 result;
    public String error;

    public i_2(e9_2 service) {
        this.d = service;
    }

    @Override
    public void k(g0_2 result) {
        this.result = result;
    }

    @Override
    public void zza_2(String message) {
        error = message;
    }
}
