package app.args;

import java.util.Arrays;
import java.util.List;

/** The argument list of a message sent to the Dart side. */
public final class ArgumentWrapper {
    private ArgumentWrapper() {
    }

    public static List<Object> wrap(Object... arguments) {
        return Arrays.asList(arguments);
    }
}
