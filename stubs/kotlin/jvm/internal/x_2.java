// Stand-in for Kotlin's object reference cell: a variable shared with the callbacks that close over it.
package kotlin.jvm.internal;

public final class x_2 {
    public final int b;
    public Object a;

    public x_2(int b) {
        this.b = b;
    }
}
