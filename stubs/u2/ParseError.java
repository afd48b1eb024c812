// Stand-in for the media player's parser exception: a message that could not be read.
package u2;

import java.io.IOException;

public final class ParseError extends IOException {
    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseError malformed(String message, Throwable cause) {
        return new ParseError(message, cause);
    }
}
