// Stand-in for Kotlin's Result.Failure: the error that a result holds instead of a value.
package ce;

public final class h {
    public final Throwable a;

    public h(Throwable a) {
        this.a = a;
    }
}
