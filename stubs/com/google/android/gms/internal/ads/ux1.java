// Stands in for the ads SDK's attribution host: its callback, lock, pending count, done flag and request.
package com.google.android.gms.internal.ads;

public class ux1 {
    public Object e;
    public Object f;
    public int b;
    public boolean c;
    public Object X;
}
