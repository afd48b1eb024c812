// Stands in for the ads SDK's attribution host (callback, lock, pending count, done flag, request) and, for TaskRunnable kind 7, its task queue (e) and watchdog (f).
package com.google.android.gms.internal.ads;

public class ux1 {
    public Object e;
    public Object f;
    public int b;
    public boolean c;
    public Object X;
}
