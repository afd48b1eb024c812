// Stands in for androidx.lifecycle's process lifecycle owner: started (a) and resumed (b) counters, pause (c) and stop (d) sent, its registry (f).
package androidx.lifecycle;

public final class n0_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final b0_2 f = new b0_2();
}
