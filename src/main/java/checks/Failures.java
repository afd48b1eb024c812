/*
 * Both methods always throw; nullElement throws a NullPointerException carrying the message.
 */
package checks;

public abstract class Failures {
    public static void nullElement(String message) {
        throw new NullPointerException(message);
    }

    public static void unexpected() {
        throw new IllegalStateException("Unexpected value");
    }
}
