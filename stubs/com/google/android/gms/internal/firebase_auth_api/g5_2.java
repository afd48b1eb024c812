// Stand-in for the crypto library's output prefix type; e is RAW, the type without a key id.
package com.google.android.gms.internal.firebase_auth_api;

public final class g5_2 {
    public static final g5_2 e = new g5_2("RAW");

    public final String name;

    public g5_2(String name) {
        this.name = name;
    }
}
