// Stand-in for Kotlin's Result: a value, or a Failure holding the error.
package ce;

public final class i_2 {
    public final Object a;

    public i_2(Object a) {
        this.a = a;
    }
}
