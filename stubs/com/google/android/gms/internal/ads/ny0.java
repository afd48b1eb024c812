// Stand-in for a pair of values: a streaming session's id (a) and its timeout in ms (b).
package com.google.android.gms.internal.ads;

public final class ny0 {
    public final String a;
    public final long b;

    public ny0(String a, long b) {
        this.a = a;
        this.b = b;
    }
}
