// Stands in for an ads SDK audio sink listener: keeps the last code (a) and error (b) it was told.
package com.google.android.gms.internal.ads;

public class xg0 {
    public int a;
    public dd1 b;

    public void e(int a, dd1 b) {
        this.a = a;
        this.b = b;
    }
}
