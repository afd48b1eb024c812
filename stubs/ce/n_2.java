// Stand-in for Kotlin's Unit: the one value of a call that returns nothing.
package ce;

public final class n_2 {
    public static final n_2 a = new n_2();

    private n_2() {
    }
}
