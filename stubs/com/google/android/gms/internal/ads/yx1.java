// Stand-in for an ads SDK task queue: its lock (b) and the step (b()) taken under it before a task runs; the queue's bookkeeping is not modelled.
package com.google.android.gms.internal.ads;

public final class yx1 {
    public final Object b = new Object();

    public void b() {}
}
