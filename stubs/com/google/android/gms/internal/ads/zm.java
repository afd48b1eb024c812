// Stand-in for the ad SDK's fixed switches: e turns event tracking on.
package com.google.android.gms.internal.ads;

public final class zm {
    public static final zm e = new zm(true);

    private final Object value;

    public zm(Object value) {
        this.value = value;
    }

    public Object o() {
        return value;
    }
}
