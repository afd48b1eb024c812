package app.util;

/**
 * Turns a failed sign-in call's exception into the error sent back to the Dart side.
 */
public final class SignInErrors {
    private SignInErrors() {
    }

    /** A missing exception becomes an unknown error. */
    public static Exception orUnknown(Exception e) {
        return e != null ? e : new Exception("An unknown error occurred");
    }
}
