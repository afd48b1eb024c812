package app.util;

import java.util.Arrays;
import java.util.List;

/**
 * Turns a sign-in result into the user details sent back to the Dart side.
 */
public final class UserDetails {
    private UserDetails() {
    }

    /** The user's id and provider, in that order. */
    public static List<Object> of(va.i0_2 result) {
        return Arrays.asList(result.a, result.b);
    }
}
