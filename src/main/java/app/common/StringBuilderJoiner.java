package app.common;

public abstract class StringBuilderJoiner {
    /**
     * (hash + value's hash) × multiplier: one step of a field-by-field hash.
     */
    public static int combineHash(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static String appendClosing(StringBuilder builder, String value, char closing) {
        return builder.append(value).append(closing).toString();
    }
}
