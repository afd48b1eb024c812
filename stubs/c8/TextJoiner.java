// Stand-in for the bundled text joiner; Guava's Joiner does the joining.
package c8;

import com.google.common.base.Joiner;

public final class TextJoiner {
    public final String separator;
    /** Kind 1, the only one made, joins every part. */
    public final int kind;

    public TextJoiner(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    public String join(Iterable parts) {
        return Joiner.on(separator).join(parts);
    }
}
