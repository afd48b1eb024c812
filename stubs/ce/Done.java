// Stand-in for the bundled runtime's no-value result.
package ce;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {}
}
