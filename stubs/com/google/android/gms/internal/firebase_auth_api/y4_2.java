// Stand-in for the crypto library's key material type (symmetric, private, public, remote).
package com.google.android.gms.internal.firebase_auth_api;

public final class y4_2 {
    public final String name;

    public y4_2(String name) {
        this.name = name;
    }
}
