// Stand-in for the crypto library's immutable byte string of serialized key material.
package com.google.android.gms.internal.firebase_auth_api;

public final class s2_2 {
    private final byte[] bytes;

    public s2_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
