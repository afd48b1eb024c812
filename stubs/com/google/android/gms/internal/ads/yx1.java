// Stand-in for an ads SDK task queue: its lock (b), the step (b()) taken under it before a task runs, the pending loads (k), closed flag (l), failure (m) and finishes (n) counted by a(); the rest of its bookkeeping is not modelled.
package com.google.android.gms.internal.ads;

public final class yx1 {
    public final Object b = new Object();

    public void b() {}

    public long k;
    public boolean l;
    public Object m;
    public int n;

    public void a() {
        n++;
    }
}
