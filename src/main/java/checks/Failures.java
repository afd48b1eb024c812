package checks;

public final class Failures {
    public static void unexpected() {
        throw new IllegalStateException("Unexpected value");
    }
}
