// Stand-in for an immutable list factory: hands on to Guava's builder.
package la;

public final class g0_2 {
    public static d0_2 i() {
        return new d0_2();
    }
}
