/*
 * DEFAULT is fixed to UTF-8, not the platform's default charset.
 */
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class TextCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
