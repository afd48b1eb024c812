// Stand-in for an ads SDK task host: its queue (e) and watchdog (f).
package com.google.android.gms.internal.ads;

public final class ux1 {
    public final Object e;
    public final Object f;

    public ux1(Object e, Object f) {
        this.e = e;
        this.f = f;
    }
}
