// Stand-in for the ad SDK's flags: each with its default value.
package com.google.android.gms.internal.ads;

public final class bm {
    public static final bm T8 = new bm(false);
    public static final bm N8 = new bm(true);

    public final Object defaultValue;

    public bm(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
