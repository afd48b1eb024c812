// Stands in for an ads SDK error value: its code (a).
package com.google.android.gms.internal.ads;

public final class dd1 {
    public final int a;

    public dd1(int a) {
        this.a = a;
    }
}
